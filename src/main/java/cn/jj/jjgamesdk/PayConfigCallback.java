/*
 * Completes queryPayConfig when nothing was cached: on code 0 it stores AppPayConf and the goods
 * list built from it on PayManager, then reports the list; otherwise it reports the code and the
 * reply map.
 */
package cn.jj.jjgamesdk;

import cn.valtenex.client.GoodsListParser;
import cn.jj.valtenex.client.listener.MapResultListener;

import java.util.Map;

import org.json.JSONArray;

class PayConfigCallback implements MapResultListener {
	final PayManager outer;
	private final GameCallback callback;

	PayConfigCallback(PayManager outer, GameCallback callback) {
		this.outer = outer;
		this.callback = callback;
	}

	@Override
	public void onResult(int retCode, Map retMap) {
		if (retCode == 0) {
			// 更新数据
			outer.appPayConfig = (String) retMap.get("AppPayConf");
			// Cached so queryPayConfig returns it directly next time.
			outer.payChannels = new JSONArray(GoodsListParser.buildGoodsList(outer.appPayConfig)).toString();
			callback.onPayResult(0, outer.payChannels);
		} else {
			callback.onPayResult(retCode, retMap.toString());
		}
	}

}
