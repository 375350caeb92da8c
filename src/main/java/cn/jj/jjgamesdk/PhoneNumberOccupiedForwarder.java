/*
 * Reports the phone-occupied query to onIsPhoneNumberOccupied with the code and the result map as
 * JSON text.
 */
package cn.jj.jjgamesdk;

import java.util.Map;

import org.json.JSONObject;

class PhoneNumberOccupiedForwarder implements cn.jj.valtenex.client.listener.MapResultListener {

	final AccountManager owner;

	PhoneNumberOccupiedForwarder(final AccountManager _this) {
		owner = _this;
	}

	@Override
	public void onResult(int resCode, Map resMap) {
		JSONObject jobj = new JSONObject(resMap);
		// The result map is serialized as a JSON object string for the listener.
		owner.listener.onIsPhoneNumberOccupied(resCode, jobj.toString());
	}
}
