/*
 * Checks how PayManager turns channel results and order errors into the codes it hands the game's
 * callback, and how PayParamParser accepts or refuses goods and order parameters. Every test uses
 * one PayManager from PayJobsTest.freshPayManager and a PayJobsTest.Game whose callback records
 * each answer. setUp registers that callback through startPay with no activity, so later calls
 * that take no callback still answer through it. Assertions read the newest answer as "method code
 * text" from game.last().
 */
package cn.jj.jjgamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import cn.jj.cache.ValueHolder;
import cn.jj.jjgamesdk.pay.PayParamParser;
import cn.jj.util.JsonParams;
import cn.valtenex.client.GoodsListParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.platform.PlatformServer;

/** PayManager's result mapping, its error and channel branches, and the pay parameter checks. */
@RunWith(RobolectricTestRunner.class)
public class PayRulesTest {
	/**
	 * Shared by every test. Its callback is the one setUp registers, and last() renders the newest
	 * answer as method, code and text.
	 */
	private final PayJobsTest.Game game = new PayJobsTest.Game();
	private PayManager pm;

	@Before
	public void setUp() throws Exception {
		pm = PayJobsTest.freshPayManager(RuntimeEnvironment.getApplication());
		// with no activity startPay only keeps the game's callback and answers 4
		pm.startPay("{\"GoodsID\":\"1\",\"GoodsAmount\":\"1\"}", null, game.callback);
		// After this first answer, game.calls already holds one entry, which is why
		// unsupportedChannelIsReported expects three.
		assertEquals("onScoreResult 4 ", game.last());
	}

	@Test
	public void channelCodesMapToGameCodes() {
		// Set directly so the success rows can check that the answer JSON carries this order
		// number under JJOrder.
		pm.jjOrder = "JJ7";
		// Each pair is a channel result code and the game code expected for it. A 0 marks rows
		// answered as success: 9000 and 107 both give onCloseResult 0 with a JSON body instead of
		// the channel's text.
		int[][] codes = { { 5000, 19003 }, { 6001, 19004 }, { 6002, 3 }, { 6004, 19005 }, { 8000, 19002 },
				{ 4000, 19006 }, { 9000, 0 }, { 107, 0 } };
		for (int[] c : codes) {
			Message msg = Message.obtain();
			// The channel's code travels in arg2 and its text in obj. On failure the text follows
			// the mapped code, so 6004 gives "onCloseResult 19005 channel says 6004".
			msg.arg2 = c[0];
			msg.obj = "channel says " + c[0];
			pm.onPayMessage(msg);
			if (c[1] != 0) {
				assertEquals("onCloseResult " + c[1] + " channel says " + c[0], game.last());
			} else {
				assertEquals("JJ7", JsonParams.getString(game.message(), "JJOrder", ""));
				assertTrue(game.last().startsWith("onCloseResult 0 {"));
			}
		}
	}

	@Test
	public void orderErrorsMapToGameCodes() {
		// The raw error is kept as RC in the JSON whatever code it maps to: 5 gives 2, 6 gives 4
		// and 301 gives 19001. The text argument never appears in the answer.
		pm.handlePayError(5, "x");
		assertEquals("onCloseResult 2 {\"RC\":5}", game.last());
		pm.handlePayError(6, "x");
		assertEquals("onCloseResult 4 {\"RC\":6}", game.last());
		pm.handlePayError(301, "x");
		assertEquals("onCloseResult 19001 {\"RC\":301}", game.last());
	}

	@Test
	public void unsupportedChannelIsReported() {
		// A channel id the manager does not route and a missing PayChannelID both end in the same
		// code 4 answer.
		pm.routePayChannel("{\"PayChannelID\":\"1\",\"PayInfo\":\"x\"}");
		assertEquals("onCloseResult 4 pay channel not support", game.last());
		pm.routePayChannel("{\"PayInfo\":\"x\"}");
		assertEquals("onCloseResult 4 pay channel not support", game.last());
		// One answer from setUp plus the two above, so each unsupported channel brings exactly one
		// callback.
		assertEquals(3, game.calls.size());
	}

	@Test
	public void payParametersAreCheckedAndCollected() {
		// Receives the filtered JSON when a check passes and is reused by every check below.
		ValueHolder<String> into = new ValueHolder<String>();
		// Only GoodsID and GoodsAmount are kept and unknown keys such as X are dropped. Both sides
		// are compared as maps, so key order does not matter.
		assertTrue(PayParamParser.parseGoodsParams("{\"GoodsID\":\"3\",\"GoodsAmount\":\"2\",\"X\":\"y\"}", into));
		assertEquals(JsonParams.toMap("{\"GoodsID\":\"3\",\"GoodsAmount\":\"2\"}"), JsonParams.toMap(into.getValue()));
		// A missing GoodsAmount, an empty GoodsID or an empty string all fail.
		assertFalse(PayParamParser.parseGoodsParams("{\"GoodsID\":\"3\"}", into));
		assertFalse(PayParamParser.parseGoodsParams("{\"GoodsID\":\"\",\"GoodsAmount\":\"2\"}", into));
		assertFalse(PayParamParser.parseGoodsParams("", into));

		String order = PayJobsTest.order("A1");
		// Order parameters also keep AppExtendData and drop unknown keys, while AppOrder comes
		// through from the order PayJobsTest.order builds.
		assertTrue(PayParamParser.parsePayParams(order.replace("}", ",\"AppExtendData\":\"e\",\"X\":\"y\"}"), into));
		assertEquals("e", JsonParams.getString(into.getValue(), "AppExtendData", ""));
		assertEquals("A1", JsonParams.getString(into.getValue(), "AppOrder", ""));
		assertFalse(into.getValue().contains("\"X\""));
		// Without AppOrderSign the order check fails, so that field is required.
		assertFalse(PayParamParser.parsePayParams(order.replace("\"AppOrderSign\":\"s\",", ""), into));
		assertTrue(GoodsListParser.buildQuotationParams(PlatformServer.CATALOGUE,
				"{\"GoodsID\":\"1\",\"GoodsAmount\":\"2\"}").isEmpty());

		// the operations answer 4 to parameters that fail these checks
		pm.queryPayChannels("{\"GoodsID\":\"1\"}", game.callback);
		assertEquals("onMessageResult 4 ", game.last());
		// Goods-only JSON is not a valid order, so order pay answers code 4 through onCloseResult,
		// not through the methods the other operations use.
		pm.startOrderPay("{\"GoodsID\":\"1\",\"GoodsAmount\":\"1\"}", null, game.callback);
		assertEquals("onCloseResult 4 ", game.last());
	}
}
