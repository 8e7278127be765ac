/*
 * Converts Java maps and collections to JSON text by walking them recursively. toJsonValue picks a
 * nested object, a nested array or a wrapped scalar for each value, and the two public methods
 * return the top-level result as a string.
 */
package org.cocos2dx.lib;

import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the maps and lists handed to Lua into JSON text; nested maps and lists become nested
 * objects and arrays, and keys are written as strings.
 */
public class Cocos2dxLuaJavaConvert {
	public static String Map2Json(Map<?, ?> map) {
		return toJsonObject(map).toString();
	}

	public static String List2Json(Collection<?> list) {
		return toJsonArray(list).toString();
	}

	private static JSONObject toJsonObject(Map<?, ?> map) {
		JSONObject json = new JSONObject();
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			try {
				// String.valueOf can merge distinct keys: 1 and "1" both become "1", so whichever
				// entry is iterated last wins. A null key becomes "null".
				json.put(String.valueOf(entry.getKey()), toJsonValue(entry.getValue()));
			} catch (JSONException e) {
				// A failed put drops only that entry, and the rest of the map is still converted.
				e.printStackTrace();
			}
		}
		return json;
	}

	private static JSONArray toJsonArray(Collection<?> list) {
		JSONArray json = new JSONArray();
		for (Object value : list) {
			json.put(toJsonValue(value));
		}
		return json;
	}

	private static Object toJsonValue(Object value) {
		if (value instanceof Map) {
			return toJsonObject((Map<?, ?>) value);
		}
		if (value instanceof Collection) {
			return toJsonArray((Collection<?>) value);
		}
		return JSONObject.wrap(value);
	}
}
