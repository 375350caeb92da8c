/*
 * Each string-taking reader parses once through parse, which gives null for empty or invalid text.
 * The JSONObject overloads then return the default for a null object, so bad input never throws.
 * The many getString, getInt and toJson variants are aliases over a single implementation each.
 * mergeJson combines two objects through toMap, which flattens values to strings.
 */
package cn.jj.util;

import android.util.Log;

import cn.jj.cache.StringPair;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads values out of JSON text with a default for what is missing or unreadable, and builds JSON
 * text from string pairs or maps.
 */
public class JsonParams {

	/** Whether text that is not JSON is reported to logcat. */
	public static boolean enabled = true;

	private static JSONObject parse(String json) {
		// Null and empty text return null without logging.
		if (json == null || json.length() == 0) {
			return null;
		}
		try {
			// Only an object is accepted, so text holding a JSON array or a bare value also fails
			// here.
			return new JSONObject(json);
		} catch (JSONException e) {
			// enabled silences only this warning; the null return is the same either way.
			if (enabled) {
				Log.w(Logger.tag("JsonParams"), "not a JSON object: " + e.getMessage());
			}
			return null;
		}
	}

	public static String getString(JSONObject json, String key, String defValue) {
		// has and isNull are checked first so a JSON null gives defValue, not the text "null" that
		// optString would return.
		if (json == null || key == null || !json.has(key) || json.isNull(key)) {
			return defValue;
		}
		// Non-string values come back as their text, so 5 gives "5" and true gives "true".
		return json.optString(key, defValue);
	}

	public static String getString(String json, String key, String defValue) {
		return getString(parse(json), key, defValue);
	}

	/**
	 * This and the other aliases below add no behaviour of their own.
	 */
	public static String getStringFromJson(String json, String key, String defValue) {
		return getString(json, key, defValue);
	}

	public static String getStringFromJsonText(String json, String key, String defValue) {
		return getString(json, key, defValue);
	}

	public static String parseString(String json, String key, String defValue) {
		return getString(json, key, defValue);
	}

	/** The value under key as an int (a numeric string counts), else defValue. */
	public static int getInt(JSONObject json, String key, int defValue) {
		if (json == null || key == null) {
			return defValue;
		}
		// optInt coerces numbers and numeric strings, so 3.9 gives 3 and "12" gives 12. Anything
		// else, or a missing key, gives defValue.
		return json.optInt(key, defValue);
	}

	public static int getInt(String json, String key, int defValue) {
		return getInt(parse(json), key, defValue);
	}

	public static int parseInt(String json, String key, int defValue) {
		return getInt(json, key, defValue);
	}

	public static JSONArray getArray(JSONObject json, String key) {
		// Returns null when the key is missing or its value is not an array.
		return json == null ? null : json.optJSONArray(key);
	}

	/** Every top-level value but null as a string; empty when json is not an object. */
	public static Map<String, String> toMap(String json) {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject obj = parse(json);
		if (obj != null) {
			Iterator<String> keys = obj.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// JSON nulls are skipped, so such a key is absent from the map rather than mapped
				// to "null".
				if (!obj.isNull(key)) {
					// Nested values become their JSON text, so {"a":[1,2]} gives a mapped to
					// "[1,2]".
					map.put(key, obj.optString(key));
				}
			}
		}
		return map;
	}

	public static Map<String, String> parseToMap(String json) {
		return toMap(json);
	}

	/** A JSON object with the map's entries; a null value is written as JSON null. */
	public static String toJson(Map<String, ?> map) {
		return new JSONObject(map).toString();
	}

	public static String toJson(StringPair... pairs) {
		// The LinkedHashMap keeps the pairs' order. A repeated first value keeps the later pair's
		// second value.
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (StringPair p : pairs) {
			map.put(p.getFirst(), p.getSecond());
		}
		return toJson(map);
	}

	public static String toJson(String key, String value) {
		// One pair gives, for example, {"k":"v"}.
		return toJson(StringPair.of(key, value));
	}

	public static String toJsonString(StringPair... pairs) {
		return toJson(pairs);
	}

	public static String toJsonString(Map<String, ?> map) {
		return toJson(map);
	}

	public static String build(StringPair... pairs) {
		return toJson(pairs);
	}

	public static String buildParams(String key, String value) {
		return toJson(key, value);
	}

	public static String fromMap(Map<String, ?> map) {
		return toJson(map);
	}

	/** params with data's keys added (data wins on a clash); params alone if data is not JSON. */
	public static String mergeJson(String params, String data) {
		// Values pass through toMap and come out as strings, so {"n":1} merged with {} gives
		// {"n":"1"}.
		Map<String, String> merged = toMap(params);
		// Putting data's entries after params is what lets data win on a clash. Non-JSON data adds
		// nothing.
		merged.putAll(toMap(data));
		return toJson(merged);
	}
}
