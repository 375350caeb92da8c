/*
 * Keeps PayCenter.wakeLock in line with PayCenter.idleTimerDisabled; the null checks make repeated
 * runs harmless, and PayCenter.blActivity must be set before the first acquire.
 */
package cn.jj.Bubble;

import android.content.Context;
import android.os.PowerManager;

final class WakeLockRunnable implements Runnable {

	// Acquires the wake lock when the idle timer is disabled, otherwise releases it
	@Override
	public void run() {
		if (PayCenter.idleTimerDisabled && PayCenter.wakeLock == null) {
			// The bright-screen lock keeps the screen fully on, and ON_AFTER_RELEASE lets the
			// screen stay lit a little longer after release.
			PayCenter.wakeLock = ((PowerManager) PayCenter.blActivity
					.getSystemService(Context.POWER_SERVICE)).newWakeLock(
					PowerManager.SCREEN_BRIGHT_WAKE_LOCK
							| PowerManager.ON_AFTER_RELEASE, "wakeLock");
			PayCenter.wakeLock.acquire();
		} else if (!PayCenter.idleTimerDisabled && PayCenter.wakeLock != null) {
			PayCenter.wakeLock.release();
			PayCenter.wakeLock = null;
		}
	}
}
