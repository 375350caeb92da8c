/*
 * Checks that JsonParams reads values out of JSON text, falling back to the given default, and
 * that JSON it builds from maps, pairs and merges reads back.
 */
package cn.jj.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.jj.cache.StringPair;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonParamsTest {

	@Test
	public void readsValuesAndFallsBackToDefaults() {
		String json = "{\"UserID\":\"42\",\"AppID\":7,\"Nick\":null,\"Name\":\"x\"}";
		// A number is read whether it is stored as a string or as a number, and it also reads back
		// as text.
		assertEquals(42, JsonParams.getInt(json, "UserID", 0));
		assertEquals(7, JsonParams.getInt(json, "AppID", 0));
		assertEquals("7", JsonParams.getString(json, "AppID", ""));
		// A non-numeric value, a missing key, a JSON null, text that is not JSON and a null source
		// all give the default.
		assertEquals(-1, JsonParams.getInt(json, "Name", -1));
		assertEquals(-1, JsonParams.getInt(json, "LogLevel", -1));
		assertEquals("d", JsonParams.getString(json, "Nick", "d"));
		assertEquals("d", JsonParams.getString("not json", "Name", "d"));
		assertEquals(5, JsonParams.getInt((String) null, "AppID", 5));
		// toMap gives an empty map for a JSON array instead of failing.
		assertTrue(JsonParams.toMap("[1]").isEmpty());
	}

	@Test
	public void buildsJsonThatReadsBack() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("AppPackage", "cn.jj.Bubble");
		// A null entry is left out of the JSON, so it reads as the default and toMap has no such
		// key.
		map.put("AppLastLogin", null);
		String json = JsonParams.toJson(map);
		assertEquals("cn.jj.Bubble", JsonParams.getString(json, "AppPackage", ""));
		assertEquals("d", JsonParams.getString(json, "AppLastLogin", "d"));
		assertFalse(JsonParams.toMap(json).containsKey("AppLastLogin"));

		String params = JsonParams.build(StringPair.of("ReqType", "225288"), StringPair.of("AppPackage", "p"));
		// The second JSON wins on a shared key, so AppPackage becomes q, and keys found on only
		// one side are all kept.
		Map<String, String> merged = JsonParams.toMap(JsonParams.mergeJson(params, "{\"UserID\":\"9\",\"AppPackage\":\"q\"}"));
		assertEquals("225288", merged.get("ReqType"));
		assertEquals("9", merged.get("UserID"));
		assertEquals("q", merged.get("AppPackage"));
	}
}
