/*
 * Callback that receives an Android Message object to handle.
 */
package cn.jj.callback;

import android.os.Message;

public interface MessageHandler {
	public void handleMessage(Message msg);
}
