/*
 * Runs one generic query or operation against the platform service. It binds, picks a request code
 * from the call type, merges that into the caller's data, and calls callServFunction;
 * InvokeCallback then delivers the map and unbinds. Bind or remote failures are logged and
 * answered immediately with an empty wrapped result.
 */
package cn.valtenex.client;

import android.content.Context;
import android.os.RemoteException;

import cn.jj.valtenex.client.listener.MapResultListener;
import cn.jj.valtenex.service.pay.OrderUtil;
import cn.jj.util.CommonUtils;
import cn.jj.util.JsonParams;
import cn.jj.util.Logger;

/**
 * 内部使用。
 * 单次查询/操作类接口执行过程，会自动进行绑定服务、向平台服务发起查询/操作以及服务回调后解绑服务的过程。
 * 注意，如果绑定服务失败，则传入的callback回调将被立刻执行，且后续不会执行相关回调。
 */
class InvokeTask implements Runnable {

	private final MapResultListener callback;
	private final Context context;
	private final String jointTag;
	private final String data;
	private final int type;
	private final String extra1;
	private final String extra2;
	private final String extra3;

	InvokeTask(Context c, String tag, MapResultListener result, int type, String data, String extra1, String extra2, String extra3) {
		context = c;
		jointTag = tag;
		callback = result;
		this.type = type;
		this.data = data;
		this.extra1 = extra1;
		this.extra2 = extra2;
		this.extra3 = extra3;
	}

	@Override
	public void run() {
		final BindSession s = ServiceHelper.newSession(context.getPackageName(), jointTag);
		final int rc = ServiceHelper.connectService(context, s, 5000);
		if (rc != 0) {
			Logger.info(Logger.tag("CommonClient"), new String[]{"---comclient----invoke--rc:" + rc});
			callback.onResult(rc, OrderUtil.wrapNormalResult(""));
			return;
		}
		// 按调用类型选取请求码，未知类型使用0
		int mappedCode = 0;
		// Example: type 65536 yields 225289, and a type such as 4 keeps 0 but is still sent with
		// its own type value.
		if (type == 32768) {
			mappedCode = 225288;
		} else if (type == 65536) {
			mappedCode = 225289;
		} else if (type == 8) {
			mappedCode = 225290;
		} else if (type == 16) {
			mappedCode = 225291;
		}
		
		try {
			final String params = ClientHelper.buildRequestParams(context, mappedCode);
			// With empty data only the built parameters are sent; otherwise the caller's JSON is
			// merged into them.
			final String actualData = CommonUtils.isEmpty(data) ? params : JsonParams.mergeJson(params, data);
			s.service.callServFunction(type, actualData, extra1, extra2, extra3, new InvokeCallback(this, callback, context, s));
		} catch (RemoteException e) {
			Logger.error(Logger.tag("CommonClient"), "---comclient----invoke--rc:" + rc + "---e:" + e.toString());
			// Result code 3 marks the failed remote call. The task unbinds itself because
			// InvokeCallback will not run.
			callback.onResult(3, OrderUtil.wrapNormalResult(""));
			ServiceHelper.unbindSession(context, s);
			e.printStackTrace();
		}
	}
}
