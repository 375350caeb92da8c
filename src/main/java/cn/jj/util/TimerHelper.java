/*
 * Keeps at most one java.util.Timer: each scheduling call cancels the previous timer before
 * starting a new one that repeats the task every interval.
 */
package cn.jj.util;

import cn.jj.callback.Task;

import java.util.Timer;

public class TimerHelper {
		
	protected Timer		timer;
	
	public void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
		
	public void scheduleTask(long interval, long delay, Task task) {
		cancelTimer();
		timer = new Timer();
		timer.schedule( new TimerTaskAdapter( this, task ), delay, interval );
	}
}
