/*
 * Stand-in for the cocos2d-x engine's helper: the writable path is the app's files directory.
 */
package org.cocos2dx.lib;

import android.content.Context;

public class Cocos2dxHelper {
	private static Context context;

	static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static String getCocos2dxWritablePath() {
		return context.getFilesDir().getAbsolutePath();
	}
}
