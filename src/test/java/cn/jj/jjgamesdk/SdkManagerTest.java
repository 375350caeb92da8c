/*
 * Drives SdkManager the way a game does, against the Service and PlatformServer that
 * Platform.start brings up, and checks which GameCallback method and code each operation answers
 * with. The listener is a dynamic proxy that records every callback as method name, code and
 * optional text. answer() clears that record, runs one operation and runs the main looper until
 * something arrives; expect() also checks method and code and parses a JSON text. The tests cover
 * login flows, validation codes, the heartbeat, test mode, migration of stored preferences, recent
 * login names and resuming the last session through keys in the DATA preferences file.
 */
package cn.jj.jjgamesdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.jj.base.util.PrefsHelper;
import cn.jj.testing.Platform;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** SdkManager as the game drives it, with the Service and the platform stand-in running. */
@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {
	/**
	 * DATA is the preferences file the tests read and write user data in. TICKET asks for a token
	 * login as user 4321, whom the platform names player4321.
	 */
	static final String DATA = "cn.jj.jjgamesdk.user.data", PHONE = "13800000000",
			TICKET = "{\"UserID\":\"4321\",\"Token\":\"tok\"}";
	/**
	 * Synchronized so the proxy can add entries while answer() reads them, whichever thread the
	 * callback arrives on.
	 */
	final List<Object[]> calls = Collections.synchronizedList(new ArrayList<Object[]>());
	Application app;
	SdkManager sdk;

	@Before
	public void setUp() throws Exception {
		Platform.start();
		app = RuntimeEnvironment.getApplication();
		sdk = open();
	}

	/** A fresh SdkManager (as after an app restart) whose GameCallback records each call. */
	SdkManager open() throws Exception {
		// open() is also called after writing preferences by hand, and the SdkManager it returns
		// reads them, as version1DataIsMigrated shows.
		PayJobsTest.freshPayManager(app);
		SdkManager s = SdkManager.getInstance(app);
		// Mode 1 is accepted, as oidModeAcceptsZeroAndOne checks. The return value is not looked
		// at here.
		s.setOidMode(35, 1);
		// Every GameCallback method is caught. a[0] is kept as the code and a[1], when present, as
		// the text.
		s.setListener((GameCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { GameCallback.class }, (p, m, a) -> calls.add(new Object[] { m.getName(),
						a[0], a.length > 1 ? a[1] : null })));
		return s;
	}

	/** Runs op and returns the first GameCallback call it brings: method, code, text. */
	Object[] answer(Runnable op) throws Exception {
		// Cleared first so that only answers brought by this op count.
		calls.clear();
		op.run();
		// Answers only arrive while the main looper runs. idleUntil gives up after 20 s, and the
		// next assert then reports "no answer".
		Platform.idleUntil(() -> !calls.isEmpty());
		assertFalse("no answer", calls.isEmpty());
		return calls.get(0);
	}

	/** Runs op, checks the GameCallback method and code it answers with, and returns the JSON. */
	JSONObject expect(String method, int code, Runnable op) throws Exception {
		Object[] a = answer(op);
		assertEquals(method, a[0]);
		// The method name doubles as the failure message, so a wrong code shows which operation it
		// came from.
		assertEquals(method, code, a[1]);
		// Null when the text is absent or is not a JSON object, so a test that reads a field from
		// it fails right there.
		return a[2] instanceof String && ((String) a[2]).startsWith("{") ? new JSONObject((String) a[2]) : null;
	}

	@Test
	public void eachOperationAnswersThroughItsOwnMethod() throws Exception {
		// An unregistered login answers with nickname "player" plus its id, and login type 0.
		JSONObject unreg = expect("onUnRegLoginFinished", 0, () -> sdk.autoLogin());
		assertEquals("player" + unreg.getInt("userId") + ",0", unreg.getString("nickname") + "," + unreg.getInt("loginType"));
		// A login by name gives account type 1 and login type 2.
		JSONObject named = expect("onLoginResult", 0, () -> sdk.loginByName("alice", "secret1", null));
		assertEquals("1,2", named.getInt("accountType") + "," + named.getInt("loginType"));
		// the Service keeps the tokens of a login by name: the SSO ticket is that user's
		JSONObject sso = expect("onQuerySSOTicketFinished", 0, () -> sdk.querySSOTicket(1));
		assertTrue(sso.getString("ticket").startsWith("TKT" + named.getInt("userId") + "-") && sso.has("crtTime"));
		// A token login takes its user from the ticket, so the answer is player4321 with login
		// type 4.
		JSONObject ticket = expect("onAuthUserFinished", 0, () -> sdk.loginByToken(TICKET));
		assertEquals("player4321,4", ticket.getString("nickname") + "," + ticket.getInt("loginType"));
		// relogin answers the last login made, the token one, so the user is 4321.
		assertEquals(4321, expect("onLoginResult", 0, () -> sdk.relogin()).getInt("userId"));
		// a login answers the account that its request names, not the one logged in
		int unregId = unreg.getInt("userId");
		assertEquals(unregId, expect("onUnRegLoginFinished", 0, () -> sdk.autoLogin()).getInt("userId"));
		// a code's operations need the SMS session (SCC) that asking for a code hands out
		assertEquals(2004, answer(() -> sdk.loginWithCode(PHONE, "1234"))[1]);
		// Either way of asking for a code opens the session, after which the code login succeeds.
		expect("onCodeResult", 0, () -> sdk.getSmsCode(PHONE, 1));
		expect("onCodeResult", 0, () -> sdk.sendVerifyCode(PHONE));
		JSONObject mobile = expect("onLoginResult", 0, () -> sdk.loginWithCode(PHONE, "1234"));
		int id = mobile.getInt("userId");
		assertEquals(1, mobile.getInt("loginType"));
		// A mobile login makes an account separate from the unregistered one.
		assertNotEquals(unregId, id);
		// Registration answers the mobile account's id and default nickname. Registering again,
		// with or without a nickname, gives the same JSON.
		String reg = "{\"nickname\":\"player" + id + "\",\"userId\":" + id + "}";
		assertEquals(reg, expect("onRegFinished", 0, () -> sdk.registerByName(PHONE, "secret1", "1234")).toString());
		assertEquals(reg, expect("onRegFinished", 0, () -> sdk.registerByName(PHONE, "secret1", "1234", "Nick")).toString());
		expect("onUnRegUpgradeFinished", 0, () -> sdk.upgradeUnregistered("bob", 1, "secret1", "Nick"));
		expect("onResetPasswordFinished", 0, () -> sdk.resetPassword(PHONE, "1234", "secret1"));
		expect("onBindMobileFinished", 0, () -> sdk.bindPhoneNumber(1, PHONE, "1234", "1"));
		// bound once above: the number asked, and one of the rebinds used
		assertEquals("{\"bindPhoneNum\":\"" + PHONE + "\",\"changeBindRemainTime\":\"2\"}",
				expect("onQueryPhoneNumFinished", 0, () -> sdk.queryBindPhoneNumber(PHONE)).toString());
		// The overload that takes an int also answers through onQueryPhoneNumFinished.
		expect("onQueryPhoneNumFinished", 0, () -> sdk.queryBindPhoneNumber(1));
		expect("onModifyPasswordFinished", 0, () -> sdk.modifyPassword("secret1", "secret2"));
		expect("onQueryNickNameExistFinished", 0, () -> sdk.queryNickNameExist("Nick"));
		expect("onQueryAccountIsUnregFinished", 0, () -> sdk.queryAccountIsUnregistered(4321));
		// nicknames advised from the user's nickname, then from the advice text
		String nicks = "{\"nickNameList\":[\"%1$s_%2$d\",\"%1$s_%3$d\",\"%1$s_%4$d\"]}";
		// The suffixes are id mod 1000 plus 1, 2 and 3. For id 12345 that gives player12345_346,
		// player12345_347 and player12345_348.
		assertEquals(String.format(nicks, "player" + id, id % 1000 + 1, id % 1000 + 2, id % 1000 + 3),
				expect("onCommendNickNameFinished", 0, () -> sdk.commendNickName()).toString());
		assertEquals(String.format(nicks, "Nick", id % 1000 + 1, id % 1000 + 2, id % 1000 + 3),
				expect("onEmendNickNameFinished", 0, () -> sdk.emendNickName("Nick")).toString());
		// the first nickname change is free, the next one costs and leaves one change less
		String level = "{\"payMoney\":%d,\"isFree\":%d,\"levelId\":%d,\"restModifyTimes\":%d}";
		// Before any change the check gives pay 0, free 1, level 0 and three changes left. After
		// modifyNickName it gives pay 100, free 0, level 1 and two left.
		assertEquals(String.format(level, 0, 1, 0, 3), expect("onModifyNickCheckFinished", 0, () -> sdk.modifyNickNameCheck()).toString());
		expect("onModifyNickNameFinished", 0, () -> sdk.modifyNickName("Nick2", 1, 1));
		assertEquals(String.format(level, 100, 0, 1, 2), expect("onModifyNickCheckFinished", 0, () -> sdk.modifyNickNameCheck()).toString());
		expect("onIsPasswordExist", 0, () -> sdk.queryPasswordExist());
		// registered and bound above: login name and security mobile taken
		assertEquals("{\"securityMobileStatus\":9015,\"loginNameStatus\":9013}",
				expect("onIsPhoneNumberOccupied", 0, () -> sdk.queryPhoneNumberOccupied(PHONE, false)).toString());
		// The goods list answers through onPayResult with code 0.
		expect("onPayResult", 0, () -> sdk.getGoodsList());
		// With empty JSON each pay operation fails with code 4, each through its own method.
		expect("onMessageResult", 4, () -> sdk.queryGoodsDetails("{}"));
		expect("onScoreResult", 4, () -> sdk.selectPayMethod("{}", null));
		expect("onCloseResult", 4, () -> sdk.payOrder("{}", null));
	}

	@Test
	public void aLoginStartsTheHeartbeat() throws Exception {
		// Any login starts the heartbeat, and autoLogin is the shortest one.
		expect("onUnRegLoginFinished", 0, () -> sdk.autoLogin());
		// the first beat goes 15 s after the login; its answer is logged
		Callable<Boolean> answered = () -> ShadowLog.getLogsForTag("OnlineStatisicsUtils").stream()
				.anyMatch(l -> l.msg.startsWith("HeartBeatCallback"));
		// idleUntil's 20 s limit leaves room for the 15 s delay before the first beat.
		Platform.idleUntil(answered);
		assertTrue(answered.call());
	}

	@Test
	public void validationErrorsGoToTheOperationsMethod() throws Exception {
		// An empty name gives 2005, a five-character password 2007, a ten-digit number 2005 and an
		// empty code 2003. None of these answers carries a text.
		assertArrayEquals(new Object[] { "onLoginResult", 2005, null }, answer(() -> sdk.loginByName("", "secret1", null)));
		assertArrayEquals(new Object[] { "onLoginResult", 2007, null }, answer(() -> sdk.loginByName("alice", "12345", null)));
		assertArrayEquals(new Object[] { "onLoginResult", 2005, null }, answer(() -> sdk.loginWithCode("12345", "1234")));
		assertArrayEquals(new Object[] { "onLoginResult", 2003, null }, answer(() -> sdk.loginWithCode(PHONE, "")));
	}

	@Test
	public void oidModeAcceptsZeroAndOne() {
		// The call returns the first argument when the mode is accepted and -1 otherwise.
		assertEquals(35, sdk.setOidMode(35, 0));
		assertEquals(35, sdk.setOidMode(35, 1));
		assertEquals(-1, sdk.setOidMode(35, 2));
	}

	@Test
	public void testModeSwitchesThePrefsFile() throws Exception {
		// A userId is stored under info5 in the normal file. Test mode switches to a file where
		// nothing is stored, so userId reads 0, and an empty name leaves test mode and brings back
		// 7.
		PrefsHelper.putInt(app, DATA, "user.extend.temp.info5", 7);
		assertTrue(sdk.setTestMode("test-server"));
		assertEquals(0, new JSONObject(sdk.getUserInfoJson()).getInt("userId"));
		assertFalse(sdk.setTestMode(""));
		assertEquals(7, new JSONObject(sdk.getUserInfoJson()).getInt("userId"));
	}

	@Test
	public void version1DataIsMigrated() throws Exception {
		// Clears the file and writes the older key layout, then reopens so that the SDK migrates
		// it on load.
		app.getSharedPreferences(DATA, 0).edit().clear().putInt("user.id", 42).putInt("user.type", 1)
				.putString("user.nick.name", "Al").putString("user.login.name", "alice")
				.putString("user.login.pw", "secret1").putString("user.login.last.names", "alice,,bob").commit();
		sdk = open();
		JSONObject info = new JSONObject(sdk.getUserInfoJson());
		// The migrated name login is given loginType 2, the same type a login by name gives.
		assertEquals("{\"userId\":42,\"accountType\":1,\"nickname\":\"Al\",\"loginName\":\"alice\",\"loginType\":2}",
				info.toString());
		// The comma list is split and its empty entry dropped.
		assertEquals(Arrays.asList("alice", "bob"), sdk.getRecentLoginNames());
		// info8 reads 2 after migration, and the old login-name key is gone.
		assertEquals(2, PrefsHelper.getInt(app, DATA, "user.extend.temp.info8", 0));
		assertFalse(app.getSharedPreferences(DATA, 0).contains("user.login.name"));
		// Login name and password move to new keys, and neither is stored as plain text.
		assertNotEquals("alice", PrefsHelper.getString(app, DATA, "user.extend.temp.info4", ""));
		assertNotEquals("secret1", PrefsHelper.getString(app, DATA, "user.extend.temp.info3", ""));
	}

	@Test
	public void loginRecordsKeepTheFiveNewestOnceEachWithTheNameEncrypted() throws Exception {
		// Seven logins with u3 twice. The list puts the newest first and moves u3 to the front
		// instead of adding it again, and u1 is dropped as the sixth distinct name.
		for (String name : new String[] { "u1", "u2", "u3", "u4", "u5", "u6", "u3" }) {
			assertEquals(0, answer(() -> sdk.loginByName(name, "secret1", null))[1]);
		}
		assertEquals(Arrays.asList("u3", "u6", "u5", "u4", "u2"), sdk.getRecentLoginNames());
		// Records are a JSON array in info1, newest first. rkl1 holds the login name encrypted,
		// and SignKeyHelper.decryptValue reverses it.
		String stored = new JSONArray(PrefsHelper.getString(app, DATA, "user.extend.temp.info1", "")).getJSONObject(0)
				.getString("rkl1");
		assertNotEquals("u3", stored);
		assertEquals("u3", SignKeyHelper.decryptValue(stored));
	}

	@Test
	public void lastSessionFollowsTheStoredLoginType() throws Exception {
		// With nothing stored, resuming fails with code 1 on onLoginResult.
		assertArrayEquals(new Object[] { "onLoginResult", 1, null }, answer(() -> sdk.loginLastSession()));
		// Account type 1 with login type 3 still fails with code 1.
		store(1, 3);
		assertArrayEquals(new Object[] { "onLoginResult", 1, null }, answer(() -> sdk.loginLastSession()));
		// Login type 0 resumes as an unregistered login.
		store(1, 0);
		assertEquals("onUnRegLoginFinished", answer(() -> sdk.loginLastSession())[0]);
		answer(() -> sdk.loginByToken(TICKET)); // stores type -1, login type 4
		// After a token login, resuming answers user 4321 with login type 4 and an oidReqToken in
		// its JSON.
		JSONObject oid = new JSONObject((String) answer(() -> sdk.loginLastSession())[2]);
		assertEquals("4321,4,true", oid.getInt("userId") + "," + oid.getInt("loginType") + "," + oid.has("oidReqToken"));
		answer(() -> sdk.loginByName("alice", "secret1", null)); // stores type 1, login type 2
		// Clearing the recent names does not stop a name login from resuming, and the resumed
		// login records alice again.
		sdk.clearRecentLoginNames();
		assertArrayEquals(new Object[] { "onLoginResult", 0 }, Arrays.copyOf(answer(() -> sdk.loginLastSession()), 2));
		assertEquals(Arrays.asList("alice"), sdk.getRecentLoginNames());
	}

	/**
	 * Writes the account type under info6 and the login type under info7, the two keys
	 * loginLastSession reads to choose how to resume.
	 */
	private void store(int accountType, int loginType) {
		PrefsHelper.putInt(app, DATA, "user.extend.temp.info6", accountType);
		PrefsHelper.putInt(app, DATA, "user.extend.temp.info7", loginType);
	}
}
