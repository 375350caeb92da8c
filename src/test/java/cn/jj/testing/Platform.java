/*
 * Starts a PlatformServer once per JVM on a free port. Each start then builds a new
 * JJCombPlatService under Robolectric whose binder the application hands to bindService, so client
 * code under test talks to the Service in-process. restart destroys the previous controller and
 * clears the singletons' instance fields by reflection, so each test begins as after an app
 * restart. idleUntil and Result.await are the waits tests use, since answers only arrive while the
 * main looper runs.
 */
package cn.jj.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import cn.jj.cache.StringPair;
import cn.jj.util.JsonParams;
import cn.jj.valtenex.client.listener.MapResultListener;
import cn.jj.valtenex.client.listener.StringResultListener;
import cn.jj.valtenex.service.JJCombPlatService;
import cn.valtenex.client.ServiceHelper;

import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stub.platform.PlatformServer;

/**
 * Use {@code Platform.start()} at the top of a Robolectric test: it starts the stand-in platform
 * server on a free loopback port, points the Service's settings at it and lets the app bind
 * JJCombPlatService; then drive the client and wait with {@code Platform.idleUntil} or a
 * {@link Result}'s {@code await()}.
 */
public final class Platform {
	/**
	 * Kept across tests, so the port chosen once stays the same for the whole run.
	 */
	private static PlatformServer server;
	private static ServiceController<JJCombPlatService> last;

	private Platform() {
	}

	/** Starts (once) the stand-in, creates the Service afresh and registers its binder. */
	public static JJCombPlatService start() throws Exception {
		if (server == null) {
			// Port 0 lets the system pick a free port, and getPort then gives the one in use.
			server = new PlatformServer(0);
			server.start();
		}
		// Set on every start, before the Service is rebuilt, so the Service built next points at
		// this port.
		System.setProperty("combplat.port", String.valueOf(server.getPort()));
		return restart();
	}

	/** A new Service as after a restart of the app: the singletons of the last test are dropped. */
	public static JJCombPlatService restart() throws Exception {
		if (last != null) {
			last.destroy(); // its timers stop
		}
		// Each class named here must declare a static field called instance. Otherwise
		// Class.forName or getDeclaredField throws and start fails.
		for (String name : new String[] { "cn.jj.valtenex.service.JJCombPlatService",
				"cn.jj.valtenex.service.CombPlatMessageCenter", "cn.jj.valtenex.service.DataManager",
				"cn.jj.valtenex.service.ClientConfig", "cn.valtenex.client.PassportClient" }) {
			java.lang.reflect.Field f = Class.forName(name).getDeclaredField("instance");
			f.setAccessible(true);
			// The field is static, so the target argument is null.
			f.set(null, null);
		}
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = ServiceHelper.createServiceIntent(app);
		last = Robolectric.buildService(JJCombPlatService.class, intent).create();
		JJCombPlatService service = last.get();
		// the binder onBind hands out for the extra that ServiceHelper.bindSession puts on the intent
		Intent bind = new Intent(intent).putExtra("bind_combplatsrv", JsonParams.toJsonString(
				StringPair.of("JointPackage", app.getPackageName()), StringPair.of("JointTag", "test")));
		// onBind is called by hand with that extra. The shadow application then returns this
		// binder to any bindService for the Service's component.
		IBinder binder = service.onBind(bind);
		shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), binder);
		return service;
	}

	/** Runs the main looper (the Service's messages, onServiceConnected) until done, at most 20 s. */
	public static void idleUntil(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		// The condition is checked before each pass, so one that is already true skips the loop.
		while (!done.call() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// One more idle runs messages posted by the last step, even after a timeout.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A client listener that keeps the first result. */
	public static class Result implements MapResultListener, StringResultListener {
		/**
		 * Volatile because await polls it while a result may be set on another thread. code is
		 * written after map or text, so they are visible once code is seen.
		 */
		public volatile Integer code;
		public Map map;
		public String text;

		@Override
		public void onResult(int code, Map result) {
			map = result;
			this.code = code;
		}

		@Override
		public void onResult(int code, String result) {
			text = result;
			this.code = code;
		}

		public Result await() throws Exception {
			// Returns after at most 20 s even without a result, and code then stays null.
			idleUntil(() -> code != null);
			return this;
		}
	}
}
