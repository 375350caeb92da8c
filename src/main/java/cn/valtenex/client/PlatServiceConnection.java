/*
 * Stores the remote interface in the bind session once the platform service connects.
 * ServiceHelper.connectService polls that field to learn that binding finished.
 */
package cn.valtenex.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.jj.valtenex.service.PlatServiceStub;

/**
 * 向平台服务绑定响应回调。
 */
class PlatServiceConnection implements ServiceConnection {
	
	private final BindSession session;
	
	/**
	 * 构造函数。
	 * @param s 和此次回调相关的绑定会话。
	 */
	PlatServiceConnection(BindSession s) {
		session = s;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// Setting this field is the connection signal; a later disconnect leaves it unchanged.
		session.service = PlatServiceStub.asInterface(service);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// 不处理
	}
}
