/*
 * Drives in-game payment as a lazily created singleton. Each entry point records the game's
 * GameCallback, then answers from the cached appPayConfig or fetches it with submitOrder, and the
 * callback classes write the config back here. startPay reaches the payment activity through
 * message 20001. startPayment sets paying and takes that activity's handler. startOrderPay
 * launches the common client, whose reply is routed to a gateway, and channel results come back as
 * handler messages.
 */
package cn.jj.jjgamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.valtenex.client.ClientHelper;
import cn.valtenex.client.GoodsListParser;
import cn.valtenex.client.PassportClient;
import cn.jj.cache.ValueHolder;
import cn.jj.jjgamesdk.pay.JJGamePaymentActivity;
import cn.jj.jjgamesdk.pay.PayParamParser;
import cn.jj.jjgamesdk.pay.gateway.AlipayPayment;
import cn.jj.jjgamesdk.pay.gateway.WebPayTask;
import cn.jj.jjgamesdk.res.SdkHelper;
import cn.jj.core.util.ActivityHandler;
import cn.jj.core.util.ActivityLauncher;
import cn.jj.util.CommonUtils;
import cn.jj.util.JsonParams;
import cn.jj.util.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class PayManager {
	private static PayManager instance = null;
	private Context context = null;
	/**
	 * Held weakly; get() is null once the activity is collected.
	 */
	private WeakReference<Activity> activityRef = null;
	// 游戏回调
	private GameCallback payCallback = null;
	private ActivityHandler<JJGamePaymentActivity> paymentHandler = null;
	/**
	 * Set by startPayment. While true, results and errors also reach paymentHandler.
	 */
	boolean paying = false;

	// 支付需要信息
	private int userGold = 0;
	private String pendingGoods = "";

	// 支付相关信息
	String appPayConfig = null;
	String payChannels = null;
	private String goodsId = "";
	// 订单号
	String jjOrder = "";

	/**
	 * Bound to the main looper, so messages posted from any thread are handled there.
	 */
	Handler handler = null;
	private Handler.Callback handlerCallback = new PayHandlerCallback(this);

	private PayManager(Context ctx) {
		context = ctx;
		handler = new Handler(context.getMainLooper(), handlerCallback);
	}

	// 对外接口:获取单例
	public static PayManager getInstance(Context ctx) {
		// Only the first Context is kept; later arguments are ignored.
		if (instance == null) {
			instance = new PayManager(ctx);
		}
		return instance;
	}

	/**
	 * Message 20001 leads here once the config is known; the goods come from startPay.
	 */
	final void resumePendingPay() {
		SdkHelper.resetEngine();
		launchPaymentActivity(pendingGoods);
	}

	/**
	 * 107 and 9000 keep ret at 0 and, while paying, send message 1 to the payment activity (107
	 * after 500 ms); the listed codes map, e.g. 6001 gives 19004, and others give 19006 with the
	 * channel message passed on. With ret 0 the message becomes JSON with GoodsID and JJOrder.
	 */
	private void dispatchPayResult(int channelRet, String channelMessage, String goodsId, String jjOrder) {
		int ret = 0;
		if (payCallback == null) {
			Logger.log(Logger.buildTag("TKPayManager"), new String[] { "pay order finished, error: tkcb == null" });
		} else {
			switch (channelRet) {
			case 107:
				if (paying) {
					paymentHandler.sendEmptyMessageDelayed(1, 500L);
				}
				break;
			case 5000:
				ret = 19003;
				break;
			case 6001:
				ret = 19004;
				break;
			case 6002:
				ret = 3;
				break;
			case 6004:
				ret = 19005;
				break;
			case 8000:
				ret = 19002;
				break;
			case 9000:
				if (paying) {
					paymentHandler.sendEmptyMessage(1);
				}
				break;
			default:
				ret = 19006;
				break;
			}
			if (ret == 0) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("GoodsID", goodsId);
				params.put("JJOrder", jjOrder);
				channelMessage = JsonParams.toJson(params);
			}
			payCallback.onCloseResult(ret, channelMessage);
		}
	}

	void onPayMessage(Message msg) {
		// The channel code arrives in arg2 and its text in obj.
		dispatchPayResult(msg.arg2, (String) msg.obj, goodsId, jjOrder);
	}

	private void launchPaymentActivity(String goods) {
		// Goods, config and gold travel as one JSON string in the extra param; NEW_TASK is
		// required because context may not be an Activity.
		Map<String, String> params = new HashMap<String, String>();
		params.put("goodsParam", goods);
		params.put("appPayConfig", appPayConfig);
		params.put("userGold", String.valueOf(userGold));
		String paramsStr = JsonParams.toJson(params);

		ActivityLauncher.launch(context, context.getPackageName(), "cn.jj.jjgamesdk.pay.JJGamePaymentActivity", "param",
				paramsStr, Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	/**
	 * While paying, the raw code goes to the payment activity as message 2 in arg1, and the game
	 * is not told. Otherwise 5 gives 2, 6 gives 4 and others give 19001, e.g. 7 yields 19001 with
	 * {"RC":7}.
	 */
	final void handlePayError(int ret, String message) {
		int finishRet = 2;
		if (paying) {
			paymentHandler.sendMessage(paymentHandler.obtainMessage(2, ret, 0));
		} else {
			switch (ret) {
			case 5:
				break;
			case 6:
				finishRet = 4;
				break;
			default:
				finishRet = 19001;
				break;
			}
			payCallback.onCloseResult(finishRet, "{\"RC\":" + ret + "}");
		}
	}

	final void routePayChannel(String message) {
		// A missing PayChannelID reads as 0 and falls to the unsupported branch.
		int index = JsonParams.getInt(message, "PayChannelID", 0);
		String payInfo = JsonParams.getString(message, "PayInfo", "");
		if (index == 1025) {
			AlipayPayment ap = new AlipayPayment(activityRef.get(), handler);
			ap.startPay(payInfo);
		} else if (index == 1035) {
			WebPayTask wp = new WebPayTask(activityRef.get(), handler);
			wp.openWeixinLink(payInfo);
		} else {
			payCallback.onCloseResult(4, "pay channel not support");
		}
	}

	// 对外接口:上报支付情况
	public void reportResult(int retCode, String retMessage) {
		payCallback.onScoreResult(retCode, retMessage);
	}

	// 对外接口:选定支付方式后调用
	public void startPayment(Activity act, ActivityHandler<JJGamePaymentActivity> newAch, String goods) {
		if (payCallback == null) {
			Logger.log(Logger.buildTag("TKPayManager"), new String[] { "selected pay method, error: tkcb == null" });
		} else {
			paying = true;
			paymentHandler = newAch;
			// 使用浮层遮罩
			SdkHelper.showFloatActivity(act, SdkHelper.getString(context, "jjgmsdk_placing_order"));
			payCallback.onScoreResult(0, goods);
		}
	}

	// 对外接口:获取支付配置
	public void queryPayConfig(GameCallback tkcb) {
		if (tkcb == null) {
			return;
		}
		if (tkcb != payCallback) {
			payCallback = tkcb;
		}
		// Three tiers: the cached list, a list rebuilt from the cached config, or a request whose
		// reply PayConfigCallback caches.
		if (!CommonUtils.isEmpty(payChannels)) {
			tkcb.onPayResult(0, payChannels);
			return;
		}
		if (!CommonUtils.isEmpty(appPayConfig)) {
			String str = new JSONArray(GoodsListParser.buildGoodsList(appPayConfig)).toString();
			payChannels = str;
			tkcb.onPayResult(0, payChannels);
			return;
		} else {
			PassportClient.getInstance(context).submitOrder("", new PayConfigCallback(this, tkcb));
		}
	}

	// 对外接口:支付游戏计费点
	public void startPay(String goods, Activity act, GameCallback tkcb) {
		if (tkcb == null) {
			return;
		}
		if (tkcb != payCallback) {
			payCallback = tkcb;
		}
		if (act == null) {
			tkcb.onScoreResult(4, "");
			return;
		}
		// Only validity matters; the parsed value is discarded.
		if (!PayParamParser.parseGoodsParams(goods, new ValueHolder<String>())) {
			tkcb.onScoreResult(4, "");
		} else {
			pendingGoods = goods;
			activityRef = new WeakReference<Activity>(act);
			if (!CommonUtils.isEmpty(appPayConfig)) {
				// Even with the config cached, the launch goes through the handler to run on the
				// main looper.
				handler.sendEmptyMessage(20001);
			} else {
				// 默认遮罩
				SdkHelper.showDefaultFloatBox(activityRef.get());
				// 网络请求
				PassportClient.getInstance(context).submitOrder("", new PayInitCallback(this, tkcb));
			}
		}
	}

	// 对外接口:查询支付渠道
	public void queryPayChannels(String goods, GameCallback tkcb) {
		if (tkcb == null) {
			return;
		}
		if (tkcb != payCallback) {
			payCallback = tkcb;
		}

		// 计算参数
		if (!PayParamParser.parseGoodsParams(goods, new ValueHolder<String>())) {
			tkcb.onMessageResult(4, "");
			return;
		}
		if (!CommonUtils.isEmpty(appPayConfig)) {
			String str = new JSONArray(GoodsListParser.buildQuotationParams(appPayConfig, goods)).toString();
			tkcb.onMessageResult(0, str);
		} else {
			PassportClient.getInstance(context).submitOrder("", new PayChannelQueryCallback(this, goods, tkcb));
		}
	}

	// 对外接口:支付自定义游戏计费点
	public void startOrderPay(String goods, Activity act, GameCallback tkcb) {
		if (tkcb == null) {
			return;
		}
		// 计算参数
		ValueHolder<String> reqParamsHolder = new ValueHolder<String>();
		// Unlike the other entry points, the stored callback is kept when the params are invalid.
		if (!PayParamParser.parsePayParams(goods, reqParamsHolder)) {
			tkcb.onCloseResult(4, "");
		} else {
			if (tkcb != payCallback) {
				payCallback = tkcb;
			}
			activityRef = new WeakReference<Activity>(act);
			// 保存请求数据
			jjOrder = "";
			goodsId = "";
			goodsId = JsonParams.getString(goods, "GoodsID", "");
			String reqParams = reqParamsHolder.getValue();

			// PayChannelCallback receives the reply.
			ClientHelper.launchCommonClient(act, reqParams, null, new PayChannelCallback(this));
		}
	}

}
