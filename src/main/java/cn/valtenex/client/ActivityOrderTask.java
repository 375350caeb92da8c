/*
 * Places one unified order through the platform service. It binds, waits up to 5000 ms, forwards
 * orderData to placeOrder, and lets ActivityOrderCallback report and unbind. Failures are answered
 * directly with a small JSON of the app package and AppOrder, so the listener can still tell which
 * order failed.
 */
package cn.valtenex.client;

import android.app.Activity;
import android.os.RemoteException;

import cn.jj.valtenex.client.listener.StringResultListener;
import cn.jj.util.JsonParams;
import cn.jj.cache.StringPair;

/**
 * 内部使用。
 * 单次统一下单接口执行过程，会自动进行绑定服务、向平台服务发起统一下单以及服务回调后解绑服务的过程。
 * 注意，如果绑定服务失败，则传入的result回调将被立刻执行，且后续不会执行相关回调。
 */
class ActivityOrderTask implements Runnable {

	private final StringResultListener callback;
	private final Activity activity;
	private final String jointTag;
	private final String orderData;
	private final String extra;

	ActivityOrderTask(Activity a, String tag, String data, StringResultListener result,
			String extra) {
		activity = a;
		jointTag = tag;
		orderData = data;
		callback = result;
		this.extra = extra;
	}

	@Override
	public void run() {
		final BindSession s = ServiceHelper.newSession(activity.getPackageName(), jointTag);
		// A missing AppOrder yields an empty string; this value only feeds the local fallback
		// JSON.
		final String appOrder = JsonParams.getStringFromJsonText(orderData, "AppOrder",
				"");
		String localJson = JsonParams.toJsonString(
				StringPair.of("AppPackage", activity.getPackageName()),
				StringPair.of("AppOrder", appOrder));

		final int rc = ServiceHelper.connectService(activity, s, 5000);
		if (rc != 0) {
			callback.onResult(rc, localJson);
			return;
		}
		try {
			s.service.placeOrder(ClientHelper.buildRequestParams(activity,
					225281), orderData, extra, null,
					new ActivityOrderCallback(this, callback, activity, s));
		} catch (RemoteException e) {
			// Code 3 means placeOrder threw. No callback will arrive, so the task unbinds the
			// session itself.
			callback.onResult(3, localJson);
			ServiceHelper.unbindSession(activity, s);
			e.printStackTrace();
		}
	}
}
