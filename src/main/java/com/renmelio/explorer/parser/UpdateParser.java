package com.renmelio.explorer.parser;

import com.alibaba.fastjson.JSON;
import com.renmelio.explorer.vo.UpdateInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** {"update": {appversion, versionname, url, appid, splash_img, splash_url}} -> "update" -> UpdateInfo. */
public class UpdateParser extends BaseParser<Map<String, Object>> {

	@Override
	public Map<String, Object> parseJSON(String response) throws JSONException {
		JSONObject json = new JSONObject(response);
		Map<String, Object> map = new HashMap<String, Object>();
		if (json.has("update")) {
			map.put("update", JSON.parseObject(json.getJSONObject("update").toString(), UpdateInfo.class));
		}
		return map;
	}
}
