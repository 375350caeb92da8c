/*
 * Reads an int from a named preferences file through PrefsHelper; an absent key gives defValue.
 */
package cn.jj.common.util;

import android.content.Context;

import cn.jj.base.util.PrefsHelper;

public class PrefsUtil {

	public static int getInt(Context context, String prefsName, String key, int defValue) {
		return PrefsHelper.getInt(context, prefsName, key, defValue);
	}
}
