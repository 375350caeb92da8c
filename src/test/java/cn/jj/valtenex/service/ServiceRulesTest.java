package cn.jj.valtenex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import cn.jj.testing.Platform;
import cn.jj.util.JsonParams;
import cn.valtenex.client.ClientHelper;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceRulesTest {
	private JJCombPlatService service;
	private PlatService binder;
	private String params;
	private String pkg;

	static class Got extends ResultCallback {
		int code = -1, calls;
		Map result;

		@Override
		public void onResult(int rc, Map result) {
			code = rc;
			this.result = result;
			calls++;
		}
	}

	static class GotText extends RemoteCallback {
		int code = -1;
		String result;

		@Override
		public void onResult(int rc, String result) {
			code = rc;
			this.result = result;
		}
	}

	@Before
	public void setUp() throws Exception {
		service = Platform.start();
		binder = PlatServiceStub.asInterface(service.binder);
		pkg = RuntimeEnvironment.getApplication().getPackageName();
		params = ClientHelper.buildRequestParams(RuntimeEnvironment.getApplication(), 225290);
	}

	@Test
	public void unknownTypeGives6AndLowFunctionCodeGives7() throws Exception {
		Got got = new Got();
		assertEquals(6, binder.callServFunction(3, params, "", "", "", got));
		assertEquals(6, got.code);
		binder.callServFunction(8, params, "6422528", "", "", got);
		assertEquals(7, got.code);
	}

	@Test
	public void packageWithoutLoggedInUserGives5() throws Exception {
		GotText got = new GotText();
		assertEquals(5, binder.placeOrder(params, "{\"AppOrder\":\"A1\"}", "", null, got));
		assertEquals(5, got.code);
		assertEquals("A1", JsonParams.getString(got.result, "AppOrder", ""));
		assertEquals(pkg, JsonParams.getString(got.result, "AppPackage", ""));
	}

	@Test
	public void keepAliveForPackageWithExpiredUserGives5Only() throws Exception {
		DataManager.getInstance().saveUser(7, "{}", "acc", "ref", 0, 7200);
		DataManager.getInstance().saveAppConf(pkg, "", 7);
		Got got = new Got(), later = new Got();
		binder.callServFunction(32768, ClientHelper.buildRequestParams(RuntimeEnvironment.getApplication(), 225288),
				"", "", "", got);
		// a later request on the same link is answered after anything sent for the first
		binder.callServFunction(8, params, "6422529", "", "", later);
		Platform.idleUntil(() -> later.code != -1);
		assertEquals(5, got.code);
		assertEquals(1, got.calls);
	}

	@Test
	public void tokenRefreshWithoutUsersOrRefreshTokenGives921() throws Exception {
		Got got = new Got();
		binder.callServFunction(4, params, "", "", "", got);
		assertEquals(921, got.code);
		assertEquals("922", got.result.get("RC"));

		DataManager.getInstance().saveUser(7, "{}", "acc", "ref", 3600, 60);
		DataManager.getInstance().saveAppConf(pkg, "", 7);
		got = new Got();
		binder.callServFunction(4, params, "", "", "", got);
		assertEquals(921, got.code);
		assertEquals("923", got.result.get("RC"));
	}

	@Test
	public void bindIntentWithoutExtraGetsNoBinder() {
		assertNull(service.onBind(new Intent()));
		assertNotNull(service.onBind(new Intent().putExtra("bind_combplatsrv", "{\"JointTag\":\"t\"}")));
	}

	@Test
	public void serviceCreatedAgainAfterDestroyServes() throws Exception {
		service.onDestroy();
		JJCombPlatService again = Robolectric.buildService(JJCombPlatService.class).create().get();
		Got got = new Got();
		PlatServiceStub.asInterface(again.binder).callServFunction(4, params, "", "", "", got);
		assertEquals(921, got.code);
	}

	@Test
	public void loadingUsersWithTheDatabaseOffKeepsThem() {
		DataManager dm = DataManager.getInstance();
		dm.setDbEnabled(false);
		dm.saveUser(7, "{}", "acc", "ref", 3600, 7200);
		dm.loadUsers(pkg);
		assertEquals("acc", dm.getUser("7").accToken);
	}

	@Test
	public void usersAndOrdersAreThereAfterRestart() throws Exception {
		DataManager dm = DataManager.getInstance();
		dm.saveUser(7, "{\"UserID\":\"7\"}", "acc", "ref", 3600, 7200);
		dm.saveAppConf(pkg, "conf", 7);
		dm.saveOrder("A1", "{}", "J1", "t1", 7, pkg);

		Platform.restart();
		DataManager again = DataManager.getInstance();
		assertNotSame(dm, again);
		assertEquals("acc", again.getUserByPackage(pkg).accToken);
		assertEquals("conf", again.getPayConf(pkg));
		assertEquals("J1", again.getJjOrder("A1"));
	}
}
