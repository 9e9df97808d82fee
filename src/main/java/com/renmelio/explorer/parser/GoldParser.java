package com.renmelio.explorer.parser;

import org.json.JSONException;
import org.json.JSONObject;

/** {"uid": ..., "egold": n} -> the gold balance as a String. */
public class GoldParser extends BaseParser<String> {

	@Override
	public String parseJSON(String response) throws JSONException {
		return String.valueOf(new JSONObject(response).getInt("egold"));
	}
}
