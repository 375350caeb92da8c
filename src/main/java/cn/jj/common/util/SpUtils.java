/*
 * Forwards string reads and committed writes for a named preferences file to PrefsHelper.
 * putString returns the commit result, and getString gives defValue for an absent key.
 */
package cn.jj.common.util;

import android.content.Context;

import cn.jj.base.util.PrefsHelper;

public class SpUtils {

	public static String getString(Context context, String prefsName, String key, String defValue) {
		return PrefsHelper.getString(context, prefsName, key, defValue);
	}

	public static boolean putString(Context context, String prefsName, String key, String value) {
		return PrefsHelper.putString(context, prefsName, key, value);
	}
}
