/*
 * Adds nothing to ActivityHandler; it gives the same weakly held, main-thread forwarding under
 * another name.
 */
package cn.jj.core.util;

import cn.jj.callback.MessageHandler;

public class ServiceHandler<T extends MessageHandler> extends ActivityHandler<T> {

	public ServiceHandler(T owner) {
		super(owner);
	}
}
