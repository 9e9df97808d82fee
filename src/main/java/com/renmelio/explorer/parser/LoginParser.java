package com.renmelio.explorer.parser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** A pay order {"status": n, "token": ..., "seckey": ...} -> "status" (Integer), "token", "seckey". */
public class LoginParser extends BaseParser<Map<String, Object>> {

	@Override
	public Map<String, Object> parseJSON(String response) throws JSONException {
		JSONObject json = new JSONObject(response);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("status", json.getInt("status"));
		map.put("token", json.optString("token", null));
		map.put("seckey", json.optString("seckey", null));
		return map;
	}
}
