/*
 * Stand-in for the QR scanner (the camera is a device, not rebuilt): returns at once the text of
 * its starting intent's "result" extra, else the text a run has put in scanText, as the "result"
 * extra of RESULT_OK; with neither it is cancelled.
 */
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
	/** The text the next scan reads when the starting intent carries none. */
	public static String scanText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String text = getIntent().getStringExtra("result");
		if (text == null) {
			text = scanText;
		}
		if (text != null) {
			setResult(RESULT_OK, new Intent().putExtra("result", text));
		}
		finish();
	}
}
