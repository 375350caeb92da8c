/*
 * Splits the text into pairs and maps each pair's key to its value.
 */
package cn.jj.common.util;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Splits "k1=v1&k2=v2" into a map. A value keeps any later separator characters (only the first
 * key separator of a pair splits it); a pair without one is skipped.
 */
public class KeyValueParser {

	public static Map<String, String> parse(String text, String pairSeparator, String keySeparator) {
		Map<String, String> map = new HashMap<String, String>();
		// Pattern.quote makes the separator literal, so "|" or "." is not read as a regex. split
		// also drops trailing empty pairs.
		for (String pair : text.split(Pattern.quote(pairSeparator))) {
			int index = pair.indexOf(keySeparator);
			// index > 0 also skips pairs with an empty key, so "=v&a=b" gives only a=b.
			if (index > 0) {
				// A repeated key keeps its last value.
				map.put(pair.substring(0, index), pair.substring(index + keySeparator.length()));
			}
		}
		return map;
	}
}
