/*
 * Runs one heartbeat tick: it logs OnlineStatus.withDevInfo, sends it through PassportClient, and
 * lets heartBeatCallback update the flag from the reply.
 */
package cn.jj.jjgamesdk;

import cn.valtenex.client.PassportClient;
import cn.jj.callback.Task;
import cn.jj.util.Logger;

class HeartBeatWorker implements Task {

	@Override
	public void run() {
		Logger.log("OnlineStatisicsUtils", new String[] { "HeartBeatTimer Work---WithDevInfo:" + OnlineStatus.withDevInfo });
		PassportClient.getInstance(OnlineStatus.context).requestWithOptionalFlag(OnlineStatus.withDevInfo, OnlineStatus.heartBeatCallback);
	}

}
