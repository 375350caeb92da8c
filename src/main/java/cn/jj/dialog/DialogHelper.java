/*
 * Shows one AlertDialog at a time and replaces its window content with a layout resource. Callers
 * can then set text on views in that layout and dismiss the dialog.
 */
package cn.jj.dialog;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.widget.TextView;

public class DialogHelper {

	AlertDialog dialog;

	public DialogHelper() {

	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = null;
	}

	public void setViewText(int viewId, String text) {
		if (dialog != null) {
			TextView textView = (TextView) dialog.getWindow().findViewById(viewId);
			if (textView != null) {
				textView.setText(text);
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void show(Context context, int layoutResId, int themeResId) {
		// Before Honeycomb the builder takes no theme argument, so themeResId has no effect there.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			dialog = builder.create();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(context, themeResId);
			dialog = builder.create();
		}
		
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		// The content is set after show so that the layout replaces the dialog's own layout;
		// setViewText looks up its views in this layout.
		dialog.getWindow().setContentView(layoutResId);
	}

}
