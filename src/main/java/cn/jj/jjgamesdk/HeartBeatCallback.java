/*
 * Handles the heartbeat reply: code 0 clears OnlineStatus.withDevInfo, and any other code sets it,
 * so the next request sends it again.
 */
package cn.jj.jjgamesdk;

import cn.jj.valtenex.client.listener.MapResultListener;
import cn.jj.util.Logger;

import java.util.Map;

class HeartBeatCallback implements MapResultListener {

	@Override
	public void onResult(int i, Map map) {
		Logger.log("OnlineStatisicsUtils", new String[] { "HeartBeatCallback---retCode:" + i });
		if (i == 0) {
			if (OnlineStatus.withDevInfo)
				OnlineStatus.withDevInfo = false;
		} else {
			OnlineStatus.withDevInfo = true;
		}
	}

}
