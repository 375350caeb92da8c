/*
 * Runs the four pay operations the game calls on SdkManager (goods list, goods details, pay method
 * and pay order) through the Service to the local Platform, and checks what the game's
 * GameCallback hears. setUp resets the SDK singletons, registers a recording Game as the listener
 * and logs alice in through PassportClient. Each test then calls the SDK and polls with
 * Platform.idleUntil until the expected callback, or a started activity, shows up.
 */
package cn.jj.jjgamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.jj.testing.Platform;
import cn.jj.util.JsonParams;
import cn.jj.valtenex.service.DataManager;
import cn.valtenex.client.PassportClient;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.platform.PlatformServer;

/** The game's four pay operations, each from SdkManager through the Service to the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
	private static final String GOODS = "{\"GoodsID\":\"1\",\"GoodsAmount\":\"1\"}";
	private final Game game = new Game();
	private Application app;
	private SdkManager sdk;

	/** The game: records each GameCallback call as "method code message". */
	static class Game implements InvocationHandler {
		final List<String> calls = new CopyOnWriteArrayList<String>();
		final GameCallback callback = (GameCallback) Proxy.newProxyInstance(GameCallback.class.getClassLoader(),
				new Class<?>[] { GameCallback.class }, this);

		@Override
		public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
			// equals, hashCode and toString on the proxy go to this handler, so the proxy still
			// behaves as an ordinary object.
			if (m.getDeclaringClass() == Object.class) {
				return m.invoke(this, args);
			}
			// Recorded as "name code" or "name code message"; any further argument is dropped.
			calls.add(m.getName() + " " + args[0] + (args.length > 1 ? " " + args[1] : ""));
			return null;
		}

		String last() {
			// "" when nothing has been heard yet, so await can poll before the first call.
			return calls.isEmpty() ? "" : calls.get(calls.size() - 1);
		}

		String message() {
			// A limit of 3 keeps any spaces inside the message; a call with no message has no
			// third part, and this throws.
			return last().split(" ", 3)[2];
		}

		void await(final String method) throws Exception {
			// The trailing space stops one method name from matching a longer name that begins
			// with it.
			Platform.idleUntil(() -> last().startsWith(method + " "));
		}
	}

	/**
	 * Clears the static instance fields of PayManager, AccountManager and SdkManager under either
	 * name they may use. getInstance then builds new objects for this test's application instead
	 * of reusing a previous test's.
	 */
	static PayManager freshPayManager(Context context) throws Exception {
		for (Class<?> c : new Class<?>[] { PayManager.class, AccountManager.class, SdkManager.class }) {
			for (String name : new String[] { "instance", "instance_" }) {
				try {
					Field f = c.getDeclaredField(name);
					f.setAccessible(true);
					f.set(null, null);
				} catch (NoSuchFieldException e) {
					// the other name
				}
			}
		}
		return PayManager.getInstance(context);
	}

	/** An order of goods 1 by pay method 1, as the game signs it. */
	static String order(String appOrder) {
		// Every field is "1" except AppOrder and AppOrderSign "s"; callers change PayMethodID by
		// string replacement.
		return "{\"PayMethodID\":\"1\",\"QuotationType\":\"1\",\"GoodsID\":\"1\",\"GoodsAmount\":\"1\","
				+ "\"MoneyType\":\"1\",\"MoneyAmount\":\"1\",\"AppSchemeID\":\"1\",\"AppOrder\":\"" + appOrder
				+ "\",\"AppOrderSign\":\"s\",\"AppReqTime\":\"1\"}";
	}

	@Before
	public void setUp() throws Exception {
		Platform.start();
		app = RuntimeEnvironment.getApplication();
		freshPayManager(app);
		sdk = SdkManager.getInstance(app);
		sdk.setListener(game.callback);
		PassportClient client = PassportClient.getInstance(app);
		client.setAppIdAndConfig(5, null);
		Platform.Result login = new Platform.Result();
		client.generalLogin("alice", "secret", null, login);
		// setUp stops here unless the login answers code 0.
		assertEquals(Integer.valueOf(0), login.await().code);
	}

	@Test
	public void getGoodsListAnswersTheCatalogueGoods() throws Exception {
		sdk.getGoodsList();
		game.await("onPayResult");
		JSONArray goods = new JSONArray(game.message());
		// "onPayResult 0" is 13 characters long, so this checks the method and the code together.
		assertEquals("onPayResult 0", game.last().substring(0, 13));
		assertEquals(1, goods.length());
		assertEquals("100 coins", JsonParams.getString(goods.getString(0), "GoodsName", ""));
	}

	@Test
	public void queryGoodsDetailsAnswersEachPayMethod() throws Exception {
		sdk.queryGoodsDetails(GOODS);
		game.await("onMessageResult");
		JSONArray methods = new JSONArray(game.message());
		assertTrue(game.last().startsWith("onMessageResult 0 "));
		// The platform's catalogue offers two methods, in this order.
		assertEquals(2, methods.length());
		assertEquals("Alipay", JsonParams.getString(methods.getString(0), "PayMethodName", ""));
		assertEquals("WeChat", JsonParams.getString(methods.getString(1), "PayMethodName", ""));
	}

	@Test
	public void selectPayMethodLaunchesThePaymentScreenWithTheConfig() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).get();
		// The goods list is fetched, and answered, before selectPayMethod is called.
		sdk.getGoodsList();
		this.game.await("onPayResult");
		sdk.selectPayMethod(GOODS, game);
		Platform.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent screen = shadowOf(app).getNextStartedActivity();
		assertEquals("cn.jj.jjgamesdk.pay.JJGamePaymentActivity", screen.getComponent().getClassName());
		String param = screen.getStringExtra("param");
		// The launched screen's param carries the platform's catalogue as appPayConfig and the
		// goods unchanged.
		assertEquals(PlatformServer.CATALOGUE, JsonParams.getString(param, "appPayConfig", ""));
		assertEquals(GOODS, JsonParams.getString(param, "goodsParam", ""));
	}

	@Test
	public void payOrderReachesTheGatewaysWhichAnswerCancelled() throws Exception {
		// the user's SSO login to the Service, then the channels the SDK routes to Alipay and to the
		// WeChat web pay
		Platform.Result sso = new Platform.Result();
		PassportClient.getInstance(app).requestCheck("{\"UserID\":\"4321\",\"Token\":\"t\"}", 1, 1, 5, sso);
		assertEquals(Integer.valueOf(0), sso.await().code);
		// Saves the catalogue as this package's config for user 4321, the user the SSO check just
		// signed in.
		DataManager.getInstance().saveAppConf(app.getPackageName(), PlatformServer.CATALOGUE, 4321);
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		sdk.payOrder(order("A1"), activity);
		game.await("onCloseResult");
		// Method 1 ends in onCloseResult 19004 with the gateway's raw cancelled result, and the
		// order is still saved under A1.
		assertEquals("onCloseResult 19004 resultStatus={6001};memo={pay cancelled};result={}", game.last());
		assertFalse(DataManager.getInstance().getJjOrder("A1").isEmpty());

		// Method 2 takes the other route; its message is JSON naming the same JJOrder that was
		// saved for A2.
		sdk.payOrder(order("A2").replace("\"PayMethodID\":\"1\"", "\"PayMethodID\":\"2\""), activity);
		// game.calls still holds the first payment's call, so a size of two means the second one
		// has arrived.
		Platform.idleUntil(() -> game.calls.size() == 2);
		assertTrue(game.last().startsWith("onCloseResult 19004 {"));
		assertEquals(DataManager.getInstance().getJjOrder("A2"), JsonParams.getString(game.message(), "JJOrder", ""));
	}
}
