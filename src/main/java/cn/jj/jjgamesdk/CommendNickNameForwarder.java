/*
 * Reports the nickname recommendation to onCommendNickNameFinished with the result code and every
 * returned field as JSON text.
 */
package cn.jj.jjgamesdk;

import java.util.Map;

import org.json.JSONObject;

class CommendNickNameForwarder implements cn.jj.valtenex.client.listener.MapResultListener {

	final AccountManager owner;

	CommendNickNameForwarder(final AccountManager _this) {
		owner = _this;
	}

	@Override
	public void onResult(int resCode, Map resMap) {
		// The result map is serialized as a JSON object string for the listener.
		JSONObject jobj = new JSONObject(resMap);
		owner.listener.onCommendNickNameFinished(resCode, jobj.toString());
	}
}
