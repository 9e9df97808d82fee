package com.renmelio.explorer.parser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {"result": {"status": {"code": n, "msg": text}, "data": ...}} -> "code" (Integer) and "data" (the
 * JSON text of data, or null). Its callers unbox the code, so an unreadable answer gives code -1.
 */
public class StatusResultParser extends BaseParser<Map<String, Object>> {

	@Override
	public Map<String, Object> parseJSON(String response) throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject result = new JSONObject(response).getJSONObject("result");
			map.put("code", result.getJSONObject("status").getInt("code"));
			map.put("data", result.isNull("data") ? null : result.get("data").toString());
		} catch (JSONException e) {
			map.put("code", -1);
			map.put("data", null);
		}
		return map;
	}
}
