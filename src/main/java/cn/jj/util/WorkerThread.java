/*
 * Runs a subclass's doWork once on a named daemon thread and relays its results to a Handler as
 * Messages. The handler may be set or swapped at any time, because postMessage reads the volatile
 * field once per send. A refused send latches finished, and the thread's interrupt flag serves as
 * the stop signal.
 */
package cn.jj.util;

import android.os.Handler;
import android.os.Message;

/**
 * A background loop: {@link #start} runs {@link #doWork} on its own thread, which reports to the
 * handler given by {@link #setHandler} through {@link #postMessage}. The loop should end once
 * {@link #isStopped} (the thread was interrupted) or {@link #isFinished} (the handler no longer
 * takes messages, its looper has quit).
 */
public abstract class WorkerThread {

	private volatile Handler handler;
	private volatile Thread thread;
	private volatile boolean finished;

	protected abstract void doWork();

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public synchronized void start() {
		// Only the first start creates a thread; thread is never cleared, so later calls do
		// nothing and the worker cannot be restarted.
		if (thread == null) {
			thread = new Thread(new Runnable() {
				@Override
				public void run() {
					doWork();
				}
			}, getClass().getSimpleName());
			thread.setDaemon(true);
			thread.start();
		}
	}

	protected void postMessage(int what, Object obj) {
		postMessage(what, obj, 0);
	}

	/** Sends what, with obj and arg (as arg1), to the handler. */
	protected void postMessage(int what, Object obj, int arg) {
		Handler h = handler;
		// With no handler the message is dropped and finished stays false.
		if (h != null && !h.sendMessage(Message.obtain(h, what, arg, 0, obj))) {
			finished = true;
		}
	}

	protected boolean isStopped() {
		Thread t = thread;
		return t != null && t.isInterrupted();
	}

	protected boolean isFinished() {
		return finished;
	}

	public static void sleep(int millis) {
		sleepMillis(millis);
	}

	/** Sleeps; an interrupt ends the sleep and stays set, so the loop sees it. */
	public static void sleepMillis(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
