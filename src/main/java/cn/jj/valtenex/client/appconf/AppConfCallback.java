/*
 * Turns a server reply into the result given to the wrapped listener. Code 950 becomes code 0,
 * with the NormalResult string placed under AppPayConf. Any other code is read again from the
 * reply data, falls back to 1, and goes on with the data unchanged.
 */
package cn.jj.valtenex.client.appconf;

import cn.valtenex.client.ResultCodes;
import cn.jj.valtenex.client.listener.MapResultListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class AppConfCallback implements MapResultListener {

	final AppConfRequester owner;

	private final MapResultListener callback;

	AppConfCallback(AppConfRequester owner, MapResultListener callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onResult(int resultCode, Map data) {
		if (950 == resultCode) {
			String normalKeyResult = (String) data.get("NormalResult");
			Map<String, String> conf = new HashMap<String, String>();
			conf.put("AppPayConf", normalKeyResult);
			callback.onResult(0, conf);
		} else {
			JSONObject jsonObject = ResultCodes.toJsonResult(data);
			resultCode = ResultCodes.getResultCode(jsonObject, 1);
			resultCode = ResultCodes.defaultCode(resultCode, 1);
			callback.onResult(resultCode, data);
		}
	}
}
