/*
 * Stand-in for the cocos2d-x GL view: there is no GL thread, so queued events run on the main
 * thread in the order they were queued.
 */
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

public class Cocos2dxGLSurfaceView {
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void queueEvent(Runnable event) {
		handler.post(event);
	}
}
