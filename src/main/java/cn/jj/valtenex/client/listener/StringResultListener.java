/*
 * One-method callback, the string-result counterpart of MapResultListener.
 */
package cn.jj.valtenex.client.listener;

/** Receives a result code and a result string. */
public interface StringResultListener {
	void onResult(int code, String result);
}
