/*
 * Checks that a WorkerThread posts its messages to the Handler set on it, keeping what, obj and
 * arg1. It also checks that its loop sees itself finished once that Handler's looper has quit.
 */
package cn.jj.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorkerThreadTest {

	/** Posts like MsgAgentProxy until its receiver is gone. */
	static class Poster extends WorkerThread {
		/**
		 * Set on the worker thread and polled by the test, hence volatile.
		 */
		volatile boolean done;

		@Override
		protected void doWork() {
			postMessage(1001, "ack");
			postMessage(1002, "req", 1001);
			// Posts with what 0 keep the thread sending until isFinished reports the receiver
			// gone. The handler ignores them.
			while (!isStopped() && !isFinished()) {
				postMessage(0, null);
				WorkerThread.sleep(10);
			}
			done = true;
		}
	}

	@Test
	public void postsToTheHandlerAndEndsWhenItsLooperQuits() {
		final List<Message> got = new ArrayList<Message>();
		HandlerThread receiver = new HandlerThread("receiver");
		receiver.start();
		Looper looper = receiver.getLooper();
		Poster poster = new Poster();
		poster.setHandler(new Handler(looper) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what != 0) {
					// Copied because the looper recycles msg after handleMessage returns.
					got.add(Message.obtain(msg));
				}
			}
		});
		poster.start();
		// The receiver's looper is idled by hand, for up to 200 rounds of 10 ms.
		for (int i = 0; i < 200 && got.size() < 2; i++) {
			shadowOf(looper).idle();
			WorkerThread.sleepMillis(10);
		}
		assertEquals(2, got.size());
		assertEquals(1001, got.get(0).what);
		assertEquals("ack", got.get(0).obj);
		assertEquals(1002, got.get(1).what);
		assertEquals("req", got.get(1).obj);
		assertEquals(1001, got.get(1).arg1);

		// Quitting the receiver's looper is what ends doWork's loop and sets done.
		receiver.quit();
		for (int i = 0; i < 200 && !poster.done; i++) {
			WorkerThread.sleepMillis(10);
		}
		assertTrue(poster.done);
	}
}
