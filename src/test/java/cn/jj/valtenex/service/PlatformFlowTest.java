package cn.jj.valtenex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import cn.jj.testing.Platform;
import cn.jj.util.JsonParams;
import cn.valtenex.client.ClientHelper;
import cn.valtenex.client.PassportClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.platform.PlatformServer;

/** Each client path through the bound Service to the platform stand-in and back. */
@RunWith(RobolectricTestRunner.class)
public class PlatformFlowTest {
	private JJCombPlatService service;
	private Application app;
	private PassportClient client;

	@Before
	public void setUp() throws Exception {
		service = Platform.start();
		app = RuntimeEnvironment.getApplication();
		client = PassportClient.getInstance(app);
		client.setAppIdAndConfig(5, null);
	}

	private void logIn(int accValid) {
		DataManager.getInstance().saveUser(4321, "{\"UserID\":\"4321\",\"GameID\":\"5\",\"AppID\":\"5\"}",
				"SAT", "SRFT", accValid, 604800);
		DataManager.getInstance().saveAppConf(app.getPackageName(), PlatformServer.CATALOGUE, 4321);
	}

	@Test
	public void invokeCallsServerFunction() throws Exception {
		Platform.Result r = new Platform.Result();
		client.generalLogin("alice", "secret", null, r);
		Map map = r.await().map;
		assertEquals(Integer.valueOf(0), r.code);
		assertTrue((Integer) map.get("userId") > 0);
		assertEquals("player" + map.get("userId"), map.get("nickname"));
		assertTrue(client.isLoggedIn());
	}

	@Test
	public void testModeServerThatTheSettingsDoNotNameIsNotDialled() throws Exception {
		client.setServerAddress("127.0.0.2");
		Platform.Result r = new Platform.Result();
		client.generalLogin("alice", "secret", null, r);
		assertEquals(Integer.valueOf(0), r.await().code);
	}

	@Test
	public void entityQueryNeedingALoginAnswersOnlyNotLoggedIn() throws Exception {
		List<Integer> codes = new ArrayList<Integer>();
		client.queryEntityEx("alice", 2, false, (code, result) -> codes.add(code));
		long end = System.currentTimeMillis() + 2000;
		Platform.idleUntil(() -> codes.size() > 1 || System.currentTimeMillis() > end);
		assertEquals(Arrays.asList(2), codes);
	}

	@Test
	public void requestLogsInBySso() throws Exception {
		Platform.Result r = new Platform.Result();
		client.requestCheck("{\"UserID\":\"4321\",\"Token\":\"tok\"}", 1, 1, 5, r);
		Map map = r.await().map;
		assertEquals(Integer.valueOf(0), r.code);
		assertEquals(4321, map.get("userId"));
		assertEquals("player4321", map.get("nickname"));
		UserConf user = DataManager.getInstance().getUserByPackage(app.getPackageName());
		assertEquals("4321", user.userId);
		assertTrue(user.accToken.startsWith("SAT4321-"));
	}

	@Test
	public void requestStringPlacesOrder() throws Exception {
		logIn(7200);
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		Platform.Result r = new Platform.Result();
		ClientHelper.launchCommonClient(activity, "{\"AppOrder\":\"A100\",\"PayMethodID\":\"1\","
				+ "\"QuotationType\":\"1\",\"GoodsID\":\"1\",\"GoodsAmount\":\"1\",\"MoneyType\":\"1\","
				+ "\"MoneyAmount\":\"1\"}", null, r);
		String text = r.await().text;
		assertEquals(Integer.valueOf(300), r.code);
		assertEquals("A100", JsonParams.getString(text, "AppOrder", ""));
		assertEquals("1025", JsonParams.getString(text, "PayChannelID", ""));
		String jjOrder = JsonParams.getString(text, "JJOrder", "");
		assertTrue(jjOrder.startsWith("JJ"));
		assertEquals(jjOrder, DataManager.getInstance().getJjOrder("A100"));
	}

	@Test
	public void refreshTimerRenewsAccessToken() throws Exception {
		logIn(300);
		final UserConf user = DataManager.getInstance().getUser("4321");
		service.keepAliveTask.run();
		Platform.idleUntil(() -> !"SAT".equals(user.accToken));
		assertTrue(user.accToken.startsWith("SAT4321-"));
		assertTrue(user.accTokenRemaining() > 7000);
	}
}
