package com.renmelio.explorer.vo;

import android.content.Context;

import com.renmelio.explorer.parser.BaseParser;

import java.util.Map;

/** One request to the site: address, form fields (POST when set) and the parser of the answer. */
public class RequestVo {
	public String requestUrl;
	public Context context;
	public BaseParser jsonParser;
	public Map requestDataMap;
}
