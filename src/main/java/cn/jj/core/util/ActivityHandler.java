/*
 * Binds to the main looper, so handleMessage runs on the UI thread whatever thread builds the
 * handler. Each message goes to the owner while the weak reference still resolves.
 */
package cn.jj.core.util;

import java.lang.ref.WeakReference;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jj.callback.MessageHandler;

/**
 * A main-thread handler that hands each message to its owner's handleMessage. It holds the owner
 * weakly, so a finished activity or service is not kept alive; once it is gone messages are
 * dropped.
 */
public class ActivityHandler<T extends MessageHandler> extends Handler {

	private final WeakReference<T> owner;

	public ActivityHandler(T owner) {
		// Naming the looper explicitly means the constructing thread needs no looper of its own.
		super(Looper.getMainLooper());
		this.owner = new WeakReference<T>(owner);
	}

	@Override
	public void handleMessage(Message msg) {
		T target = owner.get();
		if (target != null) {
			target.handleMessage(msg);
		}
	}
}
