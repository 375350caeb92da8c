/*
 * Builds the path of a preferences file on disk. For example, prefsName "game" gives
 * dataDir/shared_prefs/game.xml.
 */
package cn.jj.base.util;

import android.content.Context;

public class StorageUtils {

	/** The file that Context.getSharedPreferences(prefsName, ...) keeps its values in. */
	public static String getPrefsPath(Context context, String prefsName) {
		return context.getApplicationInfo().dataDir + "/shared_prefs/" + prefsName + ".xml";
	}
}
