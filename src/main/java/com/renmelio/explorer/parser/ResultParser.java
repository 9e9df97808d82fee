package com.renmelio.explorer.parser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** {"code": n, "data": ...} -> "code" (Integer) and "data" (the JSON text of data, or null). */
public class ResultParser extends BaseParser<Map<String, Object>> {

	@Override
	public Map<String, Object> parseJSON(String response) throws JSONException {
		JSONObject json = new JSONObject(response);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("code", json.getInt("code"));
		map.put("data", json.isNull("data") ? null : json.get("data").toString());
		return map;
	}
}
