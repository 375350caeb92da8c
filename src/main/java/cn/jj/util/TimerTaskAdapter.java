/*
 * Adapts a Task callback to TimerTask so a java.util.Timer can call its run on each tick.
 */
package cn.jj.util;

import cn.jj.callback.Task;

import java.util.TimerTask;

class TimerTaskAdapter extends TimerTask {
	private final Task callback;
	
	final TimerHelper owner;
	
	TimerTaskAdapter(TimerHelper owner, Task callback) {
		this.owner = owner;
		this.callback = callback;
	}
		
	@Override
	public void run() {
		callback.run();
	}

}
