/*
 * Runs two timers from static state. One is a one-shot timer that schedules ValidLoginTask after a
 * number of minutes. The other is a repeating heartbeat that runs heartBeatTask through a
 * TimerHelper. Both store the given Context for their tasks and replace any earlier schedule
 * instead of adding a second.
 */
package cn.jj.jjgamesdk;

import android.content.Context;

import java.util.Timer;

import cn.jj.valtenex.client.listener.MapResultListener;
import cn.jj.util.Logger;
import cn.jj.util.TimerHelper;
import cn.jj.callback.Task;

public class OnlineStatus {

	private static boolean started = true;

	static Context context = null;

	// 发送心跳包
	private static TimerHelper heartBeat = null;
	private static Timer timer = null;
	private static int state = 0;
	static boolean withDevInfo = true;

	static MapResultListener statusListener = new IgnoredResultListener();
	static MapResultListener heartBeatCallback = new HeartBeatCallback();

	private static Task heartBeatTask = new HeartBeatWorker();

	/**
	 * Cancelling the old Timer first keeps at most one ValidLoginTask pending.
	 */
	private static void startTimer(int delay) {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		timer = new Timer();
		timer.schedule(new ValidLoginTask(), delay);
	}

	public static void startTimer(Context context, int minute) {
		if (minute <= 0) {
			minute = 15;
		}
		state = 5;
		OnlineStatus.context = context;
		// Minutes become milliseconds, e.g. the default 15 gives 15*1000*60 = 900000.
		startTimer(minute * 1000 * 60);
	}

	public static void startHeartBeat(Context context, int minute) {
		if (started) {
			if (minute <= 0) {
				minute = 5;
			}
			withDevInfo = true;
			OnlineStatus.context = context;
			if (heartBeat == null) {
				heartBeat = new TimerHelper();
			}
			else {
				// Reusing the helper after cancelling means a second call reschedules rather than
				// running two heartbeats.
				heartBeat.cancelTimer();
			}
			int delay = 1000 * 60 * minute;
			Logger.log("OnlineStatisicsUtils", "sendHeartBeatMsg---delay:" + 15000 + ",---interval:" + delay);
			heartBeat.scheduleTask(delay, 15000L, heartBeatTask);
		}
	}
}
