package com.renmelio.explorer.parser;

import org.json.JSONException;

/** Turns the text the site answered into what a request's caller reads. */
public abstract class BaseParser<T> {
	public abstract T parseJSON(String response) throws JSONException;
}
