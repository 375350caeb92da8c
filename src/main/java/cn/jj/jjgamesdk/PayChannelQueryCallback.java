/*
 * Completes queryPayChannels when no config was cached: on code 0 it stores AppPayConf on
 * PayManager and returns the quotation array built for goodsId; otherwise it returns the code and
 * the reply map as text.
 */
package cn.jj.jjgamesdk;

import cn.valtenex.client.GoodsListParser;
import cn.jj.valtenex.client.listener.MapResultListener;

import java.util.Map;

import org.json.JSONArray;

class PayChannelQueryCallback implements MapResultListener {
	final PayManager outer;
	private final String goodsId;
	private final GameCallback callback;

	PayChannelQueryCallback(PayManager outer, String goodsId, GameCallback callback) {
		this.outer = outer;
		this.goodsId = goodsId;
		this.callback = callback;
	}

	@Override
	public void onResult(int retCode, Map retMap) {
		if (retCode == 0) {
			// 更新数据
			outer.appPayConfig = (String) retMap.get("AppPayConf");
			String str = new JSONArray(GoodsListParser.buildQuotationParams(outer.appPayConfig, goodsId)).toString();
			callback.onMessageResult(0, str);
		} else {
			callback.onMessageResult(retCode, retMap.toString());
		}

	}

}
