/*
 * Accepts any result code and map and does nothing, so a listener object can still be passed.
 */
package cn.jj.jjgamesdk;

import cn.jj.valtenex.client.listener.MapResultListener;

import java.util.Map;

/**
 * Listener that ignores its result, for requests whose outcome is not used.
 */
class IgnoredResultListener implements MapResultListener {

	@Override
	public void onResult(int i, Map map) {
	}

}
