/*
 * Starts an activity named explicitly by package and class, so no intent filter is matched.
 */
package cn.jj.core.util;

import android.content.Context;
import android.content.Intent;

public class ActivityLauncher {

	/** Starts the named activity with one string extra and the given intent flags. */
	public static void launch(Context context, String packageName, String className, String key,
			String value, int flags) {
		Intent intent = new Intent();
		intent.setClassName(packageName, className);
		intent.putExtra(key, value);
		intent.addFlags(flags);
		// From a context that is not an activity, this throws unless flags include
		// FLAG_ACTIVITY_NEW_TASK.
		context.startActivity(intent);
	}
}
