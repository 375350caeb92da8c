/*
 * Each timer run asks the PassportClient for OnlineStatus.context to flag a valid login. Both
 * OnlineStatus statics must be set before the timer first fires.
 */
package cn.jj.jjgamesdk;

import cn.valtenex.client.PassportClient;

import java.util.TimerTask;

/**
 * On each timer run, reports status through OnlineStatus.statusListener.
 */
class ValidLoginTask extends TimerTask {

	@Override
	public void run() {
		PassportClient.getInstance(OnlineStatus.context).flagValidLogin(OnlineStatus.statusListener);
	}

}
