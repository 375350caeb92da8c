/*
 * Stand-in for the cocos2d-x engine's activity (the engine is not rebuilt): a plain Activity that
 * sets up Cocos2dxHelper and hands out a GL view whose queued events run on the main thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	private Cocos2dxGLSurfaceView glSurfaceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxHelper.init(this);
		glSurfaceView = new Cocos2dxGLSurfaceView();
	}

	public Cocos2dxGLSurfaceView getGLSurfaceView() {
		return glSurfaceView;
	}
}
