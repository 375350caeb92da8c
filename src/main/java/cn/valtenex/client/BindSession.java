package cn.valtenex.client;

import android.content.ServiceConnection;

import cn.jj.valtenex.service.PlatService;

/**
 * 内部使用。
 * 用于保存绑定服务时的所需要的一些相关信息。
 */
public class BindSession {

	/**
	 * Stays null until onServiceConnected runs; connectService polls this field.
	 */
	public PlatService service;
	/**
	 * Set by bindSession; unbindSession does nothing while it is null.
	 */
	public ServiceConnection connection;
	
	public String packageName;
	public String tag;
	
	/**
	 * 构造函数
	 * @param pkgName 联合调用方的包名
	 * @param tag_ 联合调用方的标识
	 */
	public BindSession(String pkgName, String tag_) {
		packageName = pkgName;
		tag = tag_;
	}
}
