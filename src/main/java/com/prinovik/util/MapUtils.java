package com.prinovik.util;

import org.json.JSONObject;

import java.util.Map;

/**
 * Map to JSON.
 */
public class MapUtils {

	/** The map as a JSON object, entries in the map's order, e.g. {"0":10,"1":0}. */
	public static String MaptoJson(Map<?, ?> map) {
		return new JSONObject(map).toString();
	}

	public static String toJson(Map<?, ?> map) {
		return MaptoJson(map);
	}
}
