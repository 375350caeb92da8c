/*
 * Static native entry points through which Java code hands download progress, messages and scan
 * results to native code.
 */
package cn.jj.Bubble;

import java.util.Hashtable;

public class EventCenter
{
	public static native void setDownloadStatus(int percent);

	public static native void StartMessage(String message, String data);

	public static native void ZXingCallBack(String code);
	
	public static native void notifyListeners(int type, Hashtable hash);
}
