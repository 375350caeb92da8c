/*
 * Binds a client to the platform service component inside the app's own package. The steps are to
 * start the service, bind with a connection that records the remote interface in the session, then
 * poll until that interface appears. Tasks call connectService, use the session's service, and
 * later pass the same session to unbindSession.
 */
package cn.valtenex.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import cn.jj.util.CommonUtils;
import cn.jj.util.JsonParams;
import cn.jj.util.Logger;
import cn.jj.util.WorkerThread;
import cn.jj.cache.StringPair;

/**
 * 内部使用。
 * 服务相关的辅助类，包括启动平台服务和向平台服务发起绑定。
 */
public class ServiceHelper {
	
	/**
	 * 发起绑定服务的整个连接过程。
	 * 1. 启动平台服
	 * 2. 向平台服务发起绑定
	 * 3. 等待连接回，等待时间一般内部定义为5秒。
	 * 注意：此过程属于同步等待。
	 * @param context 上下文。
	 * @param s 和此次回调相关的绑定会话。
	 * @param timeoutInMilli 限制等待超时时间，单位毫秒。
	 * @return 发起绑定失败返回1，等待连接超时返回2，连接成功返回0。
	 */
	public static int connectService(Context context, BindSession s, int timeoutInMilli) {
		startPlatService(context);
		boolean res = bindSession(context, s);
		if (!res) {
			return 1;
		}
		// Polls every 20 ms, so 5000 ms gives 250 checks. A timeout under 20 ms gives zero checks
		// and returns 2 unless the service is already set.
		final int times = timeoutInMilli / 20;
		for (int i = 0; i < times; i++) {
			if (s.service != null) {
				break;
			}
			WorkerThread.sleepMillis(20);
		}
		if (s.service == null) {
			return 2;
		}
		return 0;
	}
	
	public static Intent createServiceIntent(Context context) {
		final Intent i = new Intent();
		// The component name uses the caller's own package, so the service is looked up inside
		// this app.
		i.setComponent(new ComponentName(context.getPackageName(), "cn.jj.valtenex.service.JJCombPlatService"));
		return i;
	}
	
	public static BindSession newSession(String packageName, String tag) {
		return new BindSession(packageName, tag);
	}
	
	/**
	 * 向平台服务发起绑定。
	 * @param context 上下文。
	 * @param s 绑定会话，需包含联合调用方的包名和标识。
	 * @return 如果发起绑定时传入的参数不合法，则返回false，否则返回bindService的结果。
	 */
	public static boolean bindSession(Context context, BindSession s) {
		// A null session or an empty package name or tag is rejected without binding. The
		// connection is stored before bindService so that unbindSession can find it later.
		if (null != s && !CommonUtils.isEmpty(s.packageName) && !CommonUtils.isEmpty(s.tag)) {
			final ServiceConnection conn = new PlatServiceConnection(s);
			s.connection = conn;
			final Intent i = ServiceHelper.createServiceIntent(context);
			i.putExtra("bind_combplatsrv", JsonParams.toJsonString(
					StringPair.of("JointPackage", s.packageName),
					StringPair.of("JointTag", s.tag)));
			return context.bindService(i, conn, Context.BIND_AUTO_CREATE);
		}
		return false;
	}
	
	/**
	 * 启动平台服务。
	 * @param context 上下文。
	 */
	public static void startPlatService(Context context) {
		final Intent i = ServiceHelper.createServiceIntent(context);
		i.putExtra("start_combplatsrv", JsonParams.toJsonString(
				StringPair.of("JointPackage", context.getPackageName()),
				StringPair.of("JointTag", Logger.tag("SDKUtils"))));
		context.startService(i);
	}
	
	/**
	 * 客户端用完服务之后调用，取消此会话的对服务的绑定关系。
	 * @param context 上下文。
	 * @param s 此操作相关的绑定会话，通过绑定服务方法保存到此对象的信息。
	 */
	public static void unbindSession(Context context, BindSession s) {
		// Does nothing when bindSession never stored a connection.
		if (null != s.connection) {
			context.unbindService(s.connection);
		}
	}
}
