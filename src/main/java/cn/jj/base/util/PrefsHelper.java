/*
 * Each call opens the named file afresh through the context and does one read, or one single-key
 * edit that is committed at once. To read back a value, callers must pass the same file name they
 * wrote with.
 */
package cn.jj.base.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one named private preferences file. Writes are committed at once, so the file
 * exists when the call returns; each returns whether the commit succeeded.
 */
public class PrefsHelper {

	/**
	 * Private mode limits the file to this app's user id.
	 */
	private static SharedPreferences prefs(Context context, String prefsName) {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	/**
	 * An absent key returns defValue. A key stored as another type makes the platform throw
	 * ClassCastException.
	 */
	public static int getInt(Context context, String prefsName, String key, int defValue) {
		return prefs(context, prefsName).getInt(key, defValue);
	}

	public static String getString(Context context, String prefsName, String key, String defValue) {
		return prefs(context, prefsName).getString(key, defValue);
	}

	public static boolean putInt(Context context, String prefsName, String key, int value) {
		return prefs(context, prefsName).edit().putInt(key, value).commit();
	}

	public static boolean putString(Context context, String prefsName, String key, String value) {
		return prefs(context, prefsName).edit().putString(key, value).commit();
	}

	/**
	 * Only the one key is dropped; other keys in the file stay as they are.
	 */
	public static boolean removeKey(Context context, String prefsName, String key) {
		return prefs(context, prefsName).edit().remove(key).commit();
	}
}
