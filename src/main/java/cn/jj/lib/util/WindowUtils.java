/*
 * Sizes the activity's window from the screen's display metrics.
 */
package cn.jj.lib.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class WindowUtils {

	/**
	 * Sizes the activity's window as fractions of the screen's shorter side, so the same
	 * fractions fit in either orientation.
	 */
	public static void setLayoutScale(Activity activity, float widthScale, float heightScale) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		int base = Math.min(dm.widthPixels, dm.heightPixels);
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		// On a 1080×1920 screen base is 1080, so scales 0.8 and 0.5 give 864×540 in either
		// orientation.
		params.width = (int) (base * widthScale);
		params.height = (int) (base * heightScale);
		// The new size takes effect only when the changed params are set back on the window.
		activity.getWindow().setAttributes(params);
	}
}
