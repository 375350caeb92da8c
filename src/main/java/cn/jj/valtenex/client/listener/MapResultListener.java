/*
 * One-method callback; the Map is raw, so entries arrive untyped.
 */
package cn.jj.valtenex.client.listener;

import java.util.Map;

/** Receives a result code and a result map. */
public interface MapResultListener {
	void onResult(int code, Map result);
}
