/*
 * Drives the game's static entry points (PayCenter, WXJavaAPI, JJAccountManage) under Robolectric
 * and checks what reaches the game's native callbacks, which GameShadows records and await hands
 * back in order. Each test starts from a fully set up AppActivity, an emptied call log and a local
 * UpdateServer serving a temporary apk as version 2. FixedHosts sends connections for .example
 * hosts to that server's port. Robolectric only records the activities and services the app
 * starts, so runStarted and startDownload build and run them from the recorded intents. The main
 * looper is idled so that posted work finishes before each assertion.
 */
package cn.jj.Bubble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXApiStandIn;
import com.zxing.activity.CaptureActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Hashtable;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowPowerManager;

import cn.jj.Bubble.wxapi.WXEntryActivity;
import stub.update.UpdateServer;

/** The game's calls of PayCenter and WXJavaAPI, each from its static call to what the game hears. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
	private AppActivity app;
	private UpdateServer server;
	private File apk;

	@Before
	public void setUp() throws Exception {
		// Granted before the activity is built, so reading the device id, as
		// deviceInfoIsImeiAndModel does through PayCenter, is allowed.
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
				.grantPermissions(Manifest.permission.READ_PHONE_STATE);
		app = Robolectric.buildActivity(AppActivity.class).setup().get();
		// calls is static and shared by every test. Clearing it after setup drops leftovers from
		// earlier tests and any callback the activity fired while starting, so each await only
		// sees this test's calls.
		GameShadows.calls.clear();
		apk = File.createTempFile("bubble", ".apk");
		// 5000 zero bytes: only their hash and an exact byte copy are ever checked.
		Files.write(apk.toPath(), new byte[5000]);
		// The server announces version 2 for this file, which
		// updateCheckAnnouncesAndDownloadsTheFile reads back as VersionID; its port is read back
		// with getPort.
		server = new UpdateServer(0, apk, 2, false);
		// Must be set before any request, since FixedHosts redirects every .example host to
		// whatever port it holds.
		GameShadows.FixedHosts.port = server.getPort();
	}

	@After
	public void tearDown() {
		// Stopped after each test; setUp starts a new server for the next one.
		server.stop();
	}

	/** Builds, runs and destroys the activity the app last started for a result. */
	private void runStarted(Class<? extends Activity> type) {
		// Fails the test if the app started a different activity; the recorded intent is consumed,
		// so a second call looks at the next one.
		ShadowActivity.IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
		assertEquals(type.getName(), started.intent.getComponent().getClassName());
		// Running the whole life cycle from setup to destroy lets the activity report its outcome,
		// which for PayActivity with no payment made is the unpaid answer.
		Robolectric.buildActivity(type, started.intent).setup().destroy();
		// Delivers whatever the activity posted to the main thread before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void inAppPayAnswersUnpaid() throws Exception {
		Hashtable params = new Hashtable();
		params.put("feetype", 1);
		params.put("feename", "Gems");
		params.put("tip", "");
		params.put("price", 6);
		params.put("transactionId", "T42");
		params.put("signinfo", "out_trade_no=\"T42\"&total_fee=\"6\"");
		// signinfo carries the same out_trade_no and total_fee as transactionId and price.
		PayCenter.instance().startIAPay(params);
		runStarted(PayActivity.class);
		// Element 2 of the recorded call is the Hashtable, after the name and the type.
		Hashtable answer = (Hashtable) GameShadows.await("notifyListeners")[2];
		// Leaving PayActivity without paying reports state "-1" and keeps the transaction id as
		// the out trade number.
		assertEquals("-1", answer.get(Utils.STATE_KEY));
		assertEquals("T42", answer.get(Utils.OUT_TN_KEY));
	}

	@Test
	public void exitShowsTheQuitDialog() {
		PayCenter.quitGame();
		runStarted(ExitApkActivity.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(app.getString(R.string.exit_game_msg), shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void updateCheckAnnouncesAndDownloadsTheFile() throws Exception {
		// FileURL is built from the local server's port and the temp file's name, and HashCode
		// must equal Utils.fileMd5 of that file.
		Hashtable info = PayCenter.checkAppVersion();
		assertEquals("2", info.get("VersionID"));
		String url = "http://127.0.0.1:" + server.getPort() + "/files/" + apk.getName();
		assertEquals(url, info.get("FileURL"));
		assertEquals(Utils.fileMd5(apk.getPath()), info.get("HashCode"));
		// the served file is this app's package
		File saved = new File(Utils.buildFilePath(app, "/jjBubble/", apk.getName()));
		shadowOf(app.getPackageManager()).setPackageArchiveInfo(saved.getPath(),
				app.getPackageManager().getPackageInfo(app.getPackageName(), 0));

		PayCenter.updateApk();
		runStarted(UpdateApkActivity.class);
		// Pressing the update dialog's positive button starts DownloadServices, which
		// startDownload then runs.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Traced order for a good download: -1 after the dialog, then 100, then -2, and the saved
		// bytes equal the served ones.
		assertEquals(-1, GameShadows.await("setDownloadStatus")[1]);
		startDownload();
		assertEquals(100, GameShadows.await("setDownloadStatus")[1]);
		assertEquals(-2, GameShadows.await("setDownloadStatus")[1]);
		assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(saved.toPath()));
	}

	@Test
	public void downloadWithAnotherHashFails() throws Exception {
		// A hash that is not the file's MD5: the download still reaches 100, then the check after
		// it ends in -3.
		Intent intent = new Intent(app, DownloadServices.class)
				.putExtra("FileURL", "http://127.0.0.1:" + server.getPort() + "/files/" + apk.getName())
				.putExtra("HashCode", "0123456789abcdef0123456789abcdef");
		app.startService(intent);
		startDownload();
		assertEquals(100, GameShadows.await("setDownloadStatus")[1]);
		assertEquals(-3, GameShadows.await("setDownloadStatus")[1]);
	}

	@Test
	public void downloadOfAFileThatIsNotThisAppFails() throws Exception {
		// The real URL and hash are used, but no archive info is set for the saved path, so the
		// file is not recognised as this app and the download also ends in -3.
		Hashtable info = PayCenter.checkAppVersion();
		app.startService(new Intent(app, DownloadServices.class).putExtra("FileURL", (String) info.get("FileURL"))
				.putExtra("HashCode", (String) info.get("HashCode")));
		startDownload();
		assertEquals(100, GameShadows.await("setDownloadStatus")[1]);
		assertEquals(-3, GameShadows.await("setDownloadStatus")[1]);
	}

	@Test
	public void downloadAfterAnotherStoppedMidwayStartsAfresh() throws Exception {
		// 1 MiB, so that the first download reports progress before it ends.
		byte[] data = new byte[1 << 20];
		Files.write(apk.toPath(), data);
		String files = "http://127.0.0.1:" + server.getPort() + "/files/";
		final DownloadTask[] first = new DownloadTask[1];
		// the first download stops midway, at its first progress report
		first[0] = new DownloadTask(app, new Handler(Looper.getMainLooper()) {
			@Override
			public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
				first[0].cancel();
				return true;
			}
		}, files + "old.apk", null);
		// run() is called on the test thread, so each download finishes, or stops, before the next
		// line.
		first[0].run();
		new DownloadTask(app, new Handler(Looper.getMainLooper()), files + "new.apk", null).run();
		// The second download must write all 1 MiB under its own name; anything left over from the
		// cancelled one would make this array differ.
		assertArrayEquals(data, Files.readAllBytes(new File(Utils.buildFilePath(app, "/jjBubble/", "new.apk")).toPath()));
	}

	private void startDownload() {
		Intent started = shadowOf(app).getNextStartedService();
		// Runs onStartCommand with the intent the app started, flags 0 and start id 1.
		Robolectric.buildService(DownloadServices.class, started).create().startCommand(0, 1);
	}

	@Test
	public void deviceInfoIsImeiAndModel() {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		// The device id and Build.MODEL are joined with no separator.
		assertEquals("860000000000001" + Build.MODEL, PayCenter.getDeviceInfo());
	}

	@Test
	public void idleTimerHoldsAndReleasesTheWakeLock() {
		PayCenter.setIdleTimerDisabled(true);
		// Idling lets any work the call posted to the main thread run before the lock is checked;
		// the same holds after releasing it.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		PayCenter.setIdleTimerDisabled(false);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void pasteboardGetsTheUrl() {
		PayCenter.writeURLToPasteboard("http://bubble.example/invite/7");
		shadowOf(Looper.getMainLooper()).idle();
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("http://bubble.example/invite/7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void barcodeReachesTheGame() throws Exception {
		// Preset so that the scan activity built below returns this text, which must then reach
		// the game through ZXingCallBack.
		CaptureActivity.scanText = "QR-42";
		PayCenter.getBarcodeInfo();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
		ActivityController<CaptureActivity> scan = Robolectric.buildActivity(CaptureActivity.class, started.intent).setup();
		// Feeds the scan activity's result code and intent back to the app, as the system would
		// when that activity finishes.
		shadowOf(app).receiveResult(started.intent, shadowOf(scan.get()).getResultCode(), shadowOf(scan.get()).getResultIntent());
		assertEquals("QR-42", GameShadows.await("ZXingCallBack")[1]);
	}

	@Test
	public void dumpIsUploadedAndRemoved() throws Exception {
		// The dump is placed under jjBubble in the engine's writable path, where uploadDumpTask is
		// expected to find it.
		File dump = new File(Cocos2dxHelper.getCocos2dxWritablePath(), "jjBubble/core.dmp");
		dump.getParentFile().mkdirs();
		Files.write(dump.toPath(), "crash at 0x1f".getBytes(StandardCharsets.UTF_8));
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("app_ver", "1.2.3");
		PayCenter.instance().uploadDumpTask(params);
		// The upload runs off the test thread; polling up to 2000 times at 10 ms each, about 20 s,
		// waits for the dump to be removed.
		for (int i = 0; i < 2000 && dump.exists(); i++) {
			Thread.sleep(10);
		}
		assertFalse(dump.exists());
		// ISO-8859-1 maps each byte to exactly one char, so the multipart body can be searched
		// even though it holds compressed data.
		String body = new String(server.lastUpload, StandardCharsets.ISO_8859_1);
		// The version 1.2.3 shows up in the body as 123, and the uploaded file's name ends in
		// _zip, as zipWithChecksum names it.
		assertTrue(body.contains("name=\"app_ver\"") && body.contains("123"));
		assertTrue(body.contains("name=\"filename\"") && body.contains("_zip"));
	}

	@Test
	public void shareTextImageAndUrl() throws Exception {
		// Scene 0 is sent as WXSceneSession and scene 1 as WXSceneTimeline, as the two scene
		// checks show.
		WXJavaAPI.shareText(0, "come and play");
		SendMessageToWX.Req text = (SendMessageToWX.Req) WXApiStandIn.lastRequest;
		assertEquals(SendMessageToWX.Req.WXSceneSession, text.scene);
		assertEquals("come and play", ((WXTextObject) text.message.mediaObject).text);
		// WeChat answers the share as sent, through the app's entry activity
		Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		// Recorded as the name, then 2, response code 200 and the literal string "null".
		assertArrayEquals(new Object[] { "WXAPIonResp", 2, 200, "null" }, GameShadows.await("WXAPIonResp"));

		File png = new File(app.getFilesDir(), "shot.png");
		// A 220 by 110 PNG is written to the files dir; both the image data and the thumbnail made
		// from it must be non-empty.
		Bitmap bmp = Bitmap.createBitmap(220, 110, Bitmap.Config.ARGB_8888);
		bmp.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(png));
		WXJavaAPI.shareImage(1, png.getPath());
		SendMessageToWX.Req image = (SendMessageToWX.Req) WXApiStandIn.lastRequest;
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, image.scene);
		assertTrue(((WXImageObject) image.message.mediaObject).imageData.length > 0);
		assertTrue(image.message.thumbData.length > 0);

		// shareUrl puts the text into the message description and the URL into the web page
		// object, and still builds a thumbnail.
		WXJavaAPI.shareUrl(0, "my card", "t", "http://bubble.example/card/7");
		SendMessageToWX.Req url = (SendMessageToWX.Req) WXApiStandIn.lastRequest;
		assertEquals("http://bubble.example/card/7", ((WXWebpageObject) url.message.mediaObject).webpageUrl);
		assertEquals("my card", url.message.description);
		assertTrue(url.message.thumbData.length > 0);
	}

	@Test
	public void shareOfAnUnreadableImageFails() throws Exception {
		// Both unreadable paths answer the game with code -100 for scene 0.
		WXJavaAPI.shareImage(0, "res/none.png");
		assertArrayEquals(new Object[] { "WXAPIonResp", 0, -100, "null" }, GameShadows.await("WXAPIonResp"));
		ShadowBitmapFactory.setAllowInvalidImageData(false); // a missing file decodes to null, as on a device
		WXJavaAPI.shareImage(0, new File(app.getFilesDir(), "none.png").getPath());
		assertArrayEquals(new Object[] { "WXAPIonResp", 0, -100, "null" }, GameShadows.await("WXAPIonResp"));
	}

	@Test
	public void goodsDetailFailureKeepsItsCode() throws Exception {
		// An empty JSON object gives code 4 and an empty message, passed on to the game unchanged.
		JJAccountManage.queryGoodsDetails("{}");
		assertArrayEquals(new Object[] { "onQueryGoodsDetailFinished", 4, "" }, GameShadows.await("onQueryGoodsDetailFinished"));
	}

	@Test
	public void wechatAuthIsDeniedToTheGame() throws Exception {
		WXJavaAPI.accreditWX();
		// The auth request asks for snsapi_userinfo. The answer, routed back through
		// WXEntryActivity, reaches the game as -4 with the string "null".
		assertEquals("snsapi_userinfo", ((SendAuth.Req) WXApiStandIn.lastRequest).scope);
		Intent answer = shadowOf(app).getNextStartedActivity();
		Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
		Object[] auth = GameShadows.await("WXSendAuth");
		assertEquals(-4, auth[1]);
		assertEquals("null", auth[2]);
	}
}
