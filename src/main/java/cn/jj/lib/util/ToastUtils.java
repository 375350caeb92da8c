/*
 * Shows a toast with the given duration and gravity at zero offset. DURATION and POSITION are
 * short, centred values callers may pass.
 */
package cn.jj.lib.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

	public static final int DURATION = Toast.LENGTH_SHORT;
	public static final int POSITION = Gravity.CENTER;

	public static void show(Context context, String msg, int duration, int gravity) {
		Toast toast = Toast.makeText(context, msg, duration);
		toast.setGravity(gravity, 0, 0);
		toast.show();
	}
}
