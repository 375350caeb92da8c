/*
 * Reports the nickname emendation to onEmendNickNameFinished with the code and the whole result
 * map as JSON text.
 */
package cn.jj.jjgamesdk;

import java.util.Map;

import org.json.JSONObject;

class EmendNickNameForwarder implements cn.jj.valtenex.client.listener.MapResultListener {

	final AccountManager owner;

	EmendNickNameForwarder(final AccountManager _this) {
		owner = _this;
	}

	@Override
	public void onResult(int resCode, Map resMap) {
		JSONObject jobj = new JSONObject(resMap);
		// The result map is serialized as a JSON object string for the listener.
		owner.listener.onEmendNickNameFinished(resCode, jobj.toString());
	}
}
