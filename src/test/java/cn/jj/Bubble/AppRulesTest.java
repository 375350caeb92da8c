/*
 * Checks the rules beneath the app's jobs with no server involved. These are how PayCenter's
 * handler turns a raw payment result into the game's state, when Utils.parseUpdateInfo announces
 * an update, and how CoreDumpUploader.zipWithChecksum compresses and names a dump. Each rule is
 * driven by direct calls, and its result is read back through GameShadows where the game hears it.
 */
package cn.jj.Bubble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.zip.GZIPInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the app's jobs rest on: the pay result's branches, the update announcement, the dump's zip. */
@RunWith(RobolectricTestRunner.class)
public class AppRulesTest {

	/**
	 * Sets the pending transaction, then hands the handler a what=1 message carrying the raw
	 * result, as a finished payment would; the answer is element 2 of the notifyListeners call.
	 */
	private Hashtable payAnswer(String raw) throws Exception {
		PayCenter center = PayCenter.instance();
		center.transactionId = "T7";
		Message msg = Message.obtain();
		msg.what = 1;
		msg.obj = raw;
		center.handler.handleMessage(msg);
		return (Hashtable) GameShadows.await("notifyListeners")[2];
	}

	@Test
	public void payResultBranches() throws Exception {
		// Status 9000 yields state "1", with trade_no as the TN and the pending T7 as the out
		// trade number.
		Hashtable paid = payAnswer("resultStatus={9000};memo={};result={out_trade_no=\"T7\"&trade_no=\"2024\"}");
		assertEquals("1", paid.get(Utils.STATE_KEY));
		assertEquals("2024", paid.get(Utils.TN_KEY));
		assertEquals("T7", paid.get(Utils.OUT_TN_KEY));
		// 6001 yields "-1" and 4000 yields "0"; the out trade number comes from the pending
		// transaction even when the result part is empty.
		Hashtable cancelled = payAnswer("resultStatus={6001};memo={cancelled};result={}");
		assertEquals("-1", cancelled.get(Utils.STATE_KEY));
		assertEquals("T7", cancelled.get(Utils.OUT_TN_KEY));
		assertEquals("0", payAnswer("resultStatus={4000};memo={failed};result={}").get(Utils.STATE_KEY));
	}

	@Test
	public void updateInfoOnlyForNewerOrCompulsory() {
		String body = "{\"ApkVersion\":{\"VersionID\":%d,\"FileURL\":\"http:\\/\\/h\\/b.apk\",\"HashCode\":\"ab12\","
				+ "\"Comment\":\"\\u65b0\\nfix\",\"Compulsory\":%d,\"Size\":1}}";
		Hashtable info = Utils.parseUpdateInfo("3", String.format(body, 4, 0));
		assertEquals("4", info.get("VersionID"));
		assertEquals("http://h/b.apk", info.get("FileURL"));
		assertEquals("ab12", info.get("HashCode"));
		assertEquals("\u65b0\nfix", info.get("Comment"));
		// The same version as installed and not compulsory gives null; Compulsory 1 announces even
		// the same version.
		assertNull(Utils.parseUpdateInfo("4", String.format(body, 4, 0)));
		assertEquals("1", Utils.parseUpdateInfo("4", String.format(body, 4, 1)).get("Compulsory"));
		// A body without an ApkVersion object gives null.
		assertNull(Utils.parseUpdateInfo("3", "{\"Version\":4}"));
	}

	@Test
	public void zipWithChecksumNamesTheGzipByItsMd5() throws Exception {
		File src = File.createTempFile("core", ".dmp");
		byte[] data = "stack: a b c".getBytes("UTF-8");
		Files.write(src.toPath(), data);
		File old = new File(src.getPath() + "_tmp");
		Files.write(old.toPath(), data);
		String zip = CoreDumpUploader.zipWithChecksum(src.getPath(), old.getPath());
		// BigInteger.toString(16) drops leading zeros, so the expected name is built from the
		// gzip's bytes in exactly this way.
		assertEquals(new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5")
				.digest(Files.readAllBytes(new File(zip).toPath()))).toString(16) + "_zip", new File(zip).getName());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPInputStream in = new GZIPInputStream(new FileInputStream(zip));
		for (int b; (b = in.read()) != -1;) {
			out.write(b);
		}
		assertArrayEquals(data, out.toByteArray());
		// The file at the second path is deleted by the call.
		assertEquals(false, old.exists());
		// A missing source file gives the empty string instead of a path.
		assertEquals("", CoreDumpUploader.zipWithChecksum(src.getPath() + ".none", old.getPath()));
	}
}
