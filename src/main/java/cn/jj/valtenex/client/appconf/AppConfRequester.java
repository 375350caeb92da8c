/*
 * Sends an app-configuration request for one user. requestAppConf first adds the bill
 * configuration's AppType to the JSON access token. It then builds a JSON body of device and
 * software details from the same configuration. Both go to ClientHelper together with an
 * AppConfCallback, which reshapes the reply for the caller. A null bill configuration leaves the
 * token as given and sends an empty body.
 */
package cn.jj.valtenex.client.appconf;

import android.content.Context;

import cn.valtenex.client.ClientHelper;
import cn.jj.valtenex.client.listener.MapResultListener;
import cn.jj.core.util.AppUtils;
import cn.jj.util.CommonUtils;
import cn.jj.util.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AppConfRequester {

	private Context context;

	public AppConfRequester(Context context) {
		this.context = context;
	}

	/**
	 * An empty token gives an empty string. Otherwise, when billConf is present, the token is
	 * parsed as JSON and AppType is set, as 0 if billConf lacks it. A token that is not valid JSON
	 * is returned as received after the exception is printed.
	 */
	private String withAppType(String accessToken, JSONObject billConf) {
		if (CommonUtils.isEmpty(accessToken)) {
			return "";
		}
		if (billConf != null) {
			try {
				JSONObject tokenJson = new JSONObject(accessToken);
				tokenJson.put("AppType", billConf.optInt("AppType"));
				accessToken = tokenJson.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return accessToken;
	}

	private String buildRequestBody(JSONObject billConf) {
		String strMsg = "";
		if (billConf == null) {
			return strMsg;
		}
		JSONObject jsSendData = new JSONObject();
		JSONObject jsDevice = new JSONObject();
		JSONObject jsData = new JSONObject();
		try {
			// PlatID defaults to 9. A value of 10 gives OSType 5 and DevType 3, and any other
			// value gives 2 and 1.
			int platID = billConf.optInt("PlatID", 9);
			jsDevice.put("LanIP",
					DeviceUtils.ipToInt(DeviceUtils.getLocalIpAddress()));
			jsDevice.put("OSType",
					(10 == platID) ? 5
							: 2);
			jsDevice.put("OSVersion", DeviceUtils.getOsVersion());
			jsDevice.put(
					"DevType",
					(10 == platID) ? 3
							: 1);
			jsDevice.put("DevModel", DeviceUtils.getModel());
			jsDevice.put("NetworkType", DeviceUtils.getNetworkType(context));
			jsDevice.put("DevVendor", DeviceUtils.getManufacturer());
			jsDevice.put("DevSN", DeviceUtils.getSerial());
			jsDevice.put("DevIMEI", DeviceUtils.getDeviceId2(context));
			jsDevice.put("DevIMSI", DeviceUtils.getSubscriberId2(context));
			jsDevice.put("DevMacAddress", DeviceUtils.getMacAddress(context));

			// SoftInfo
			jsData.put("PackageID", billConf.optInt("PackageID", 0));
			jsData.put("AppVersion", AppUtils.getAppVersion(context));
			jsData.put("SdkVersion", billConf.optString("SdkVersion", ""));
			jsData.put("PlatID", platID);
			jsData.put("PromoteID", billConf.optInt("PromoteID", 0));
			jsData.put("SiteID", billConf.optInt("SiteID", 0));

			jsSendData.put("DeviceInfo", jsDevice);
			jsSendData.put("SoftInfo", jsData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If any put fails, DeviceInfo and SoftInfo are never attached and the body is sent as an
		// empty JSON object.
		strMsg = jsSendData.toString();
		return strMsg;
	}

	public void requestAppConf(String userAccessToken, String userCode,
			JSONObject billConf, MapResultListener receiver) {
		userAccessToken = withAppType(userAccessToken, billConf);
		String msgBody = buildRequestBody(billConf);
		ClientHelper.sendCommonRequest(context, userAccessToken,
				6488065, userCode, msgBody, new AppConfCallback(this,
						receiver));
	}
}
