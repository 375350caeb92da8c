/*
 * Brings up the game activity, keeps the latest instance in a static field, and wires it to the
 * payment center and the account and bridge helpers. A successful capture result comes back as
 * text.
 */
package cn.jj.Bubble;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher: sets up the classes the game calls and hands the scanner's text to the game.
 */
public class AppActivity extends Cocos2dxActivity {
	/**
	 * This is set in onCreate and never cleared here, so it refers to the most recently created
	 * activity.
	 */
	public static AppActivity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		PayCenter.instance().setBLActivity(this);
		new JJAccountManage(this);
		new WXJavaAPI();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// request code of StartCaptureTask
		if (requestCode == 12364458 && resultCode == RESULT_OK && data != null) {
			// getStringExtra returns null when the capture activity set no "result" extra, so the
			// callee may receive null.
			EventCenter.ZXingCallBack(data.getStringExtra("result"));
		}
	}
}
