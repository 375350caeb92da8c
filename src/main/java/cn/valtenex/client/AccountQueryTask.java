/*
 * Runs one account query. It opens a bind session, waits synchronously for the platform service,
 * calls ssoLogin with the user data, and leaves reporting and unbinding to AccountQueryCallback.
 * If binding fails or the remote call throws, it answers at once with a fallback result built from
 * the app package and the user ID.
 */
package cn.valtenex.client;

import android.content.Context;
import android.os.RemoteException;

import cn.jj.valtenex.client.listener.MapResultListener;
import cn.jj.valtenex.service.pay.OrderUtil;
import cn.jj.util.JsonParams;
import cn.jj.cache.StringPair;

/**
 * 内部使用。
 * 单次账户查询接口执行过程，会自动进行绑定服务、向平台服务发起查询账户以及服务回调后解绑服务的过程。
 * 注意，如果绑定服务失败，则传入的result回调将被立刻执行，且后续不会执行相关回调。
 */
class AccountQueryTask implements Runnable {

	private final MapResultListener callback;
	private final Context context;
	private final String jointTag;
	private final String userData;
	private final String extra;

	AccountQueryTask(Context c, String tag, String userData, MapResultListener result,
			String extra) {
		context = c;
		jointTag = tag;
		this.userData = userData;
		callback = result;
		this.extra = extra;
	}

	@Override
	public void run() {
		final BindSession s = ServiceHelper.newSession(context.getPackageName(), jointTag);
		// A missing UserID defaults to an empty string, so the fallback JSON can still be built.
		final String userId = JsonParams.getStringFromJsonText(userData, "UserID", "");
		String localJson = JsonParams.toJsonString(StringPair.of("AppPackage",
				context.getPackageName()), StringPair.of("UserID", userId));
		// Blocks for up to 5000 ms. A nonzero code is 1 (bind refused) or 2 (timeout), and it is
		// passed straight to the listener.
		final int rc = ServiceHelper.connectService(context, s, 5000);
		if (rc != 0) {
			callback.onResult(rc, OrderUtil.wrapNormalResult(localJson));
			return;
		}
		try {
			s.service.ssoLogin(ClientHelper.buildRequestParams(context, 225280), userData, extra, null,
					new AccountQueryCallback(this, callback, context, s));
		} catch (RemoteException e) {
			// Code 3 marks a failed remote call. No callback will arrive, so the task unbinds here
			// itself.
			callback.onResult(3, OrderUtil.wrapNormalResult(localJson));
			ServiceHelper.unbindSession(context, s);
			e.printStackTrace();
		}
	}
}
