/*
 * Both lookups ask the package manager about this app's own package name. getMetaData requests the
 * meta-data block explicitly, and without that flag metaData would come back null.
 */
package cn.jj.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app's own manifest data; null when the package manager does not know the package.
 */
public class AppInfo {

	/**
	 * metaData is also null when the manifest declares no meta-data entries.
	 */
	public static Bundle getMetaData(Context context) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
