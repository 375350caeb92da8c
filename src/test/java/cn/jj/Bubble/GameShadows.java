package cn.jj.Bubble;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.os.Looper;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.conn.OperatedClientConnection;
import org.apache.http.impl.conn.DefaultClientConnectionOperator;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.internal.DoNotInstrument;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The game's side of the native callbacks (the host's part): shadows of JJAccountManage, WXJavaAPI
 * and EventCenter record each call and print it. FixedHosts points the fixed host names the app
 * posts to at the stand-in web server, as a hosts file does for a run.
 */
@DoNotInstrument
public class GameShadows {
	/**
	 * Written from callback threads and read by the test thread, always under a lock on the list
	 * itself; AppJobsTest clears it in setUp.
	 */
	public static final List<Object[]> calls = new ArrayList<Object[]>();

	/**
	 * Adds under the list's lock and prints outside it.
	 */
	static void record(Object... call) {
		synchronized (calls) {
			calls.add(call);
		}
		System.out.println("game hears " + Arrays.toString(call));
	}

	/** Runs the main looper until the game hears name (at most 20 s) and returns that call. */
	public static Object[] await(String name) throws InterruptedException {
		// A 20 s wall-clock deadline; each pass idles the looper once and sleeps 10 ms, giving
		// background threads time to record.
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			synchronized (calls) {
				// Scans oldest first and removes only the first match, so repeated awaits for one
				// name return its calls in order, such as -1, 100, -2 for setDownloadStatus.
				for (Object[] call : calls) {
					if (call[0].equals(name)) {
						// The method returns right after the removal, so the iterator is not used
						// again.
						calls.remove(call);
						return call;
					}
				}
			}
			Thread.sleep(10);
		}
		// Fails the test if the deadline passes without the call.
		throw new AssertionError("the game did not hear " + name);
	}

	@DoNotInstrument
	@Implements(JJAccountManage.class)
	public static class Account {
		@Implementation
		public void onRegFinished(int what, String message) {
			record("onRegFinished", what, message);
		}

		@Implementation
		public void onUnRegLoginFinished(int what, String message) {
			record("onUnRegLoginFinished", what, message);
		}

		@Implementation
		public void onUnRegUpgradeFinished(int what) {
			record("onUnRegUpgradeFinished", what);
		}

		@Implementation
		public void onLoginFinished(int what, String message) {
			record("onLoginFinished", what, message);
		}

		@Implementation
		public void onGetSmsCodeFinished(int what) {
			record("onGetSmsCodeFinished", what);
		}

		@Implementation
		public void onResetPasswordFinished(int what) {
			record("onResetPasswordFinished", what);
		}

		@Implementation
		public void onQueryPhoneNumFinished(int what, String message) {
			record("onQueryPhoneNumFinished", what, message);
		}

		@Implementation
		public void onAuthUserFinished(int what, String message) {
			record("onAuthUserFinished", what, message);
		}

		@Implementation
		public void onBindMobileFinished(int what) {
			record("onBindMobileFinished", what);
		}

		@Implementation
		public void onQuerySSOTicketFinished(int what, String message) {
			record("onQuerySSOTicketFinished", what, message);
		}

		@Implementation
		public void onQueryLoginNameExistFinished(int what) {
			record("onQueryLoginNameExistFinished", what);
		}

		@Implementation
		public void onQueryNickNameExistFinished(int what) {
			record("onQueryNickNameExistFinished", what);
		}

		@Implementation
		public void onCommendNickNameFinished(int what, String message) {
			record("onCommendNickNameFinished", what, message);
		}

		@Implementation
		public void onQueryAccountIsUnregFinished(int what) {
			record("onQueryAccountIsUnregFinished", what);
		}

		@Implementation
		public void onEmendNickNameFinished(int what, String message) {
			record("onEmendNickNameFinished", what, message);
		}

		@Implementation
		public void onModifyNickCheckFinished(int what, String message) {
			record("onModifyNickCheckFinished", what, message);
		}

		@Implementation
		public void onModifyNickNameFinished(int what) {
			record("onModifyNickNameFinished", what);
		}

		@Implementation
		public void onGetGoodsListFinished(int what, String message) {
			record("onGetGoodsListFinished", what, message);
		}

		@Implementation
		public void onQueryGoodsDetailFinished(int what, String message) {
			record("onQueryGoodsDetailFinished", what, message);
		}

		@Implementation
		public void onPayOrderFinished(int what, String message) {
			record("onPayOrderFinished", what, message);
		}

		@Implementation
		public void onSelectPayMethodFinished(int what, String message) {
			record("onSelectPayMethodFinished", what, message);
		}

		@Implementation
		public void onIsPasswordExist(int result) {
			record("onIsPasswordExist", result);
		}

		@Implementation
		public void onModifyPasswordFinished(int result) {
			record("onModifyPasswordFinished", result);
		}

		@Implementation
		public void onIsPhoneNumberOccupied(int what, String message) {
			record("onIsPhoneNumberOccupied", what, message);
		}
	}

	@DoNotInstrument
	@Implements(WXJavaAPI.class)
	public static class WeChat {
		@Implementation
		public void WXAPIonResp(int scene, int respCode, String message) {
			record("WXAPIonResp", scene, respCode, message);
		}

		@Implementation
		public void WXSendAuth(int respCode, String code) {
			record("WXSendAuth", respCode, code);
		}
	}

	@DoNotInstrument
	@Implements(EventCenter.class)
	public static class Events {
		@Implementation
		public static void setDownloadStatus(int percent) {
			record("setDownloadStatus", percent);
		}

		@Implementation
		public static void StartMessage(String message, String data) {
			record("StartMessage", message, data);
		}

		@Implementation
		public static void ZXingCallBack(String code) {
			record("ZXingCallBack", code);
		}

		@Implementation
		public static void notifyListeners(int type, Hashtable hash) {
			record("notifyListeners", type, hash);
		}
	}

	@DoNotInstrument
	@Implements(DefaultClientConnectionOperator.class)
	public static class FixedHosts {
		/** The stand-in web server's port on 127.0.0.1. */
		public static int port;

		/**
		 * The operator whose connection is being opened, needed to call its own implementation.
		 */
		@RealObject
		DefaultClientConnectionOperator real;

		@Implementation
		public void openConnection(OperatedClientConnection conn, HttpHost target, InetAddress local,
				HttpContext context, HttpParams params) throws IOException {
			// Only hosts ending in .example are rewritten; all others connect as the real operator
			// would.
			if (target.getHostName().endsWith(".example")) {
				target = new HttpHost("127.0.0.1", port);
			}
			// reflector with @Direct calls the original openConnection rather than this shadow, so
			// the call does not loop back here.
			reflector(Operator.class, real).openConnection(conn, target, local, context, params);
		}
	}

	@ForType(DefaultClientConnectionOperator.class)
	interface Operator {
		@Direct
		void openConnection(OperatedClientConnection conn, HttpHost target, InetAddress local,
				HttpContext context, HttpParams params) throws IOException;
	}
}
