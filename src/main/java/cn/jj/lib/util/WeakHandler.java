/*
 * A second name for ActivityHandler; it adds no behaviour of its own.
 */
package cn.jj.lib.util;

import cn.jj.callback.MessageHandler;
import cn.jj.core.util.ActivityHandler;

public class WeakHandler<T extends MessageHandler> extends ActivityHandler<T> {

	public WeakHandler(T owner) {
		super(owner);
	}
}
