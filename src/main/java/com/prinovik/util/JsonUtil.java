package com.prinovik.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * JSON to map.
 */
public class JsonUtil {

	/** A JSON object's entries as strings, in their order; an empty map for text that is no JSON object. */
	public static Map<String, String> toMap(String json) {
		Map<String, String> map = new LinkedHashMap<>();
		try {
			JSONObject object = new JSONObject(json);
			Iterator<String> keys = object.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				map.put(key, object.optString(key));
			}
		} catch (JSONException e) {
			// not a JSON object: no entries
		}
		return map;
	}
}
