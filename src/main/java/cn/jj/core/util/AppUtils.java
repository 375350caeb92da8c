/*
 * Forwards to AppInfo, so the version name is null when the package is not found.
 */
package cn.jj.core.util;

import android.content.Context;

import cn.jj.common.util.AppInfo;

public class AppUtils {

	public static String getAppVersion(Context context) {
		return AppInfo.getVersion(context);
	}
}
