/*
 * Runs as an Android service that sets up the platform's background work on creation and routes
 * network traffic to CombPlatMessageCenter. onCreate calls initialize, which wires the shared
 * DataManager and message center, opens the log and starts an InitTask thread. handleMessage picks
 * a dispatch table by user type: what 1001 carries a ResponseMessage with a body, and what 1002
 * carries a Request whose ack handlers get a null body. Start, bind, rebind and unbind intents are
 * only checked for a caller tag to log, and a bind without that extra gets no binder. The public
 * refresh, broadcast-message and timer methods go through the same message center and report to
 * ResultCallback listeners.
 */
package cn.jj.valtenex.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import cn.jj.valtenex.client.config.ClientInfo;
import cn.jj.valtenex.client.config.UserType;
import cn.jj.valtenex.net.PacketHeader;
import cn.jj.valtenex.net.Request;
import cn.jj.valtenex.net.ResponseMessage;
import cn.jj.valtenex.service.pay.BindingHelper;
import cn.jj.valtenex.service.pay.OrderUtil;
import cn.jj.util.CommonUtils;
import cn.jj.util.FileUtils;
import cn.jj.util.JsonParams;
import cn.jj.util.Logger;
import cn.jj.core.util.ServiceHandler;
import cn.jj.util.TimerHelper;
import cn.jj.core.util.VersionUtils;
import cn.jj.callback.MessageHandler;
import cn.jj.callback.Task;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JJCombPlatService extends Service implements MessageHandler {

	/**
	 * Set by initialize and cleared by onDestroy, so getInstance returns null until onCreate has
	 * run.
	 */
	private static JJCombPlatService instance = null;

	public static JJCombPlatService getInstance() {
		return instance;
	}

	/**
	 * Reads the start_combplatsrv extra as JSON, and any non-empty value returns true. Package and
	 * tag are logged only when both keys are present. onStartCommand ignores the returned value.
	 */
	private boolean handleStartIntent(Intent intent) {
		if (intent != null) {
			String clientInfo = intent.getStringExtra("start_combplatsrv");
			if (!CommonUtils.isEmpty(clientInfo)) {
				Map<String, String> infoDetails = JsonParams.toMap(clientInfo);
				if (infoDetails.containsKey("JointPackage")
						&& infoDetails.containsKey("JointTag")) {
					String startInfo = CommonUtils.format(
							"start service, from [%s:%s]",
							infoDetails.get("JointPackage"),
							infoDetails.get("JointTag"));
					Logger.debug(Logger.tag("JJCombPlatService"), startInfo);
				}
				return true;
			}
		}

		return false;
	}

	/**
	 * Maps user type and request kind to the request code that is sent. Any combination not
	 * listed, such as AbroadUser with CallServFunc, returns -1, and acquireBroadMsg checks for
	 * that before sending.
	 */
	static int getRequestCode(UserType userType, RequestType type) {

		if (userType == UserType.CommonUser) {
			if (type == RequestType.RefToken) {
				return 225283;
			} else if (type == RequestType.CallServFunc) {
				return 225289;
			}
		} else if (userType == UserType.AbroadUser) {
			if (type == RequestType.RefToken) {
				return 225347;
			}
		}
		return -1;
	}

	public static ClientInfo getConfig() {
		return ClientConfig.getInstance();
	}

	public int getSdkVersion() {
		return getConfig().getClientId();
	}

	/**
	 * 普通用户消息分派实现
	 *
	 * @param msg
	 *            消息数据
	 */
	private void dispatchCommonUserMsg(Message msg) {
		// Handles what-1002 messages that carry a Request. A null request or header is ignored.
		// Otherwise the matching ack handler is called with a null body, since no reply body
		// exists on this path.
		Request request = (Request) msg.obj;
		if (request == null || request.header == null) {
			return;
		}
		PacketHeader header = request.header;
		// The header is changed in place, so the Request's own header keeps reserved = -1 after
		// dispatch.
		header.reserved = -1;
		// Ids without a case, such as 225284, fall to default and are dropped. Each handler named
		// here is also used for a reply id in dispatchCommonUserEvent.
		switch (header.requestId) {
		case 225280:
			requestDispatcher.onRecvSsoAuthAck(header, null, request.listener);
			break;
		case 225281:
			requestDispatcher.onRecvPlaceOrderAck(header, null, request.listener);
			break;
		case 225282:
			requestDispatcher.onRecvQueryOrderStatAck(header, null, request.listener);
			break;
		case 225283:
			requestDispatcher.onRecvRefreshTokenAck(header, null, request.listener);
			break;
		case 225285:
			requestDispatcher.onRecvJJPayAck(header, null, request.listener);
			break;
		case 225286:
			requestDispatcher.onRecvFetchGoldAck(header, null, request.listener);
			break;
		case 225288:
			requestDispatcher.onRecvAskParamAck(header, null, request.listener);
			break;
		case 225289:
			requestDispatcher.onRecvCallServFuncAck(header, null, request.listener);
			break;
		case 225290:
			requestDispatcher.onRecvComRemoteProcAck(header, null, request.listener);
			break;

		default:
			break;
		}
	}

	/**
	 * Returns true only when the bind_combplatsrv extra is non-empty, and only then does onBind
	 * return the binder. An intent without the extra gets a null binder. Logging needs both
	 * JointPackage and JointTag.
	 */
	private boolean handleBindIntent(Intent intent) {
		if (intent != null) {
			String clientInfo = intent.getStringExtra("bind_combplatsrv");
			if (!CommonUtils.isEmpty(clientInfo)) {
				Map<String, String> infoDetails = JsonParams.toMap(clientInfo);
				if (infoDetails.containsKey("JointPackage")
						&& infoDetails.containsKey("JointTag")) {
					String bindInfo = CommonUtils.format("client[%s:%s] bound in",
							infoDetails.get("JointPackage"),
							infoDetails.get("JointTag"));
					Logger.debug(Logger.tag("JJCombPlatService"), bindInfo);
				}
				return true;
			}
		}

		return false;
	}

	/**
	 * Only logs. It reads the same bind_combplatsrv extra as binding does, so only intents that
	 * carry that extra produce an unbind line.
	 */
	private void handleUnbindIntent(Intent intent) {
		if (intent != null) {
			String clientInfo = intent.getStringExtra("bind_combplatsrv");
			if (!CommonUtils.isEmpty(clientInfo)) {
				Map<String, String> infoDetails = JsonParams.toMap(clientInfo);
				if (infoDetails.containsKey("JointPackage")
						&& infoDetails.containsKey("JointTag")) {
					String unbindInfo = CommonUtils.format("client[%s:%s] unbound",
							infoDetails.get("JointPackage"),
							infoDetails.get("JointTag"));
					Logger.debug(Logger.tag("JJCombPlatService"), unbindInfo);
				}
			}
		}
	}

	/**
	 * Handles what-1001 messages that carry a ResponseMessage. The header's request id picks the
	 * ack handler, which gets the response body and listener. A missing response or header, or an
	 * id with no case, is dropped. Unlike the request path, reserved is left as received.
	 */
	private void dispatchCommonUserEvent(Message msg) {
		ResponseMessage response = (ResponseMessage) msg.obj;
		if (response == null || response.header == null) {
			return;
		}
		PacketHeader header = response.header;
		switch (header.requestId) {
		case -2147258368:
			requestDispatcher.onRecvSsoAuthAck(header, response.body, response.listener);
			break;
		case -2147258367:
			requestDispatcher.onRecvPlaceOrderAck(header, response.body, response.listener);
			break;
		case -2147258366:
			requestDispatcher.onRecvQueryOrderStatAck(header, response.body, response.listener);
			break;
		case -2147258365:
			requestDispatcher.onRecvRefreshTokenAck(header, response.body, response.listener);
			break;
		case -2147258363:
			requestDispatcher.onRecvJJPayAck(header, response.body, response.listener);
			break;
		case -2147258362:
			requestDispatcher.onRecvFetchGoldAck(header, response.body, response.listener);
			break;
		case -2147258360:
			requestDispatcher.onRecvAskParamAck(header, response.body, response.listener);
			break;
		case -2147258359:
			requestDispatcher.onRecvCallServFuncAck(header, response.body, response.listener);
			break;
		case -2147258358:
			requestDispatcher.onRecvComRemoteProcAck(header, response.body, response.listener);
			break;

		default:
			break;
		}
	}

	/**
	 * Builds a JSON session string from the clientInfo JSON, with AppID going to GS and PromoteID
	 * to CH, each defaulting to 0, and all other keys fixed. For example, AppID 12 and PromoteID 3
	 * give SE 6, DT 1, VS 1000, CS 1100, GS 12, PS 0 and CH 3. A JSONException leaves the empty
	 * string.
	 */
	String buildSessionInfo(String clientInfo) {
		String sessionInfo = "";

		int appID = JsonParams.getInt(clientInfo, "AppID", 0);
		int promoteID = JsonParams.getInt(clientInfo, "PromoteID", 0);
		JSONObject jsClientInfo = new JSONObject();

		try {
			jsClientInfo.put("SE", 6);
			jsClientInfo.put("DT", 1);
			jsClientInfo.put("VS", 1000);
			jsClientInfo.put("CS", 1100);
			jsClientInfo.put("GS", appID);
			jsClientInfo.put("PS", 0);
			jsClientInfo.put("CH", promoteID);

			sessionInfo = jsClientInfo.toString();
		} catch (JSONException e) {

		}

		return sessionInfo;
	}

	/**
	 * Assigned from their getInstance calls in initialize and null until then, so they must not be
	 * used before onCreate has run.
	 */
	CombPlatMessageCenter requestDispatcher;
	DataManager userManager;
	/**
	 * Built with this service, which implements MessageHandler, and passed to the message center's
	 * start in initialize.
	 */
	private ServiceHandler<JJCombPlatService> msgHandler;

	// timer
	private TimerHelper heartbeatTimer;
	/**
	 * replyWithAck uses msgTimer for msgUpdateTask, and startKeepAlive uses heartbeatTimer for
	 * keepAliveTask. Both timers are created in initialize and cancelled in onDestroy.
	 */
	private TimerHelper msgTimer;

	/**
	 * Runs while no instance is alive. Directories are set on BindingHelper before they are
	 * created, and the log is opened before the first Logger.info call. The init line is written
	 * at level 2, and the level changes to 3 only after it. The dispatcher gets its handler before
	 * the worker thread starts.
	 */
	private void initialize() {
		if (instance == null) {
			instance = this;
			// This is a static flag, so clearing it affects every JsonParams user in the process,
			// not only this service.
			JsonParams.enabled = false;
			msgHandler = new ServiceHandler<JJCombPlatService>(this);
			userManager = DataManager.getInstance();
			requestDispatcher = CombPlatMessageCenter.getInstance();

			heartbeatTimer = new TimerHelper();
			msgTimer = new TimerHelper();

			BindingHelper.setRootDir(getConfig().getRootDir());
			BindingHelper.setDataDir(getConfig().getDataDir());
			BindingHelper.setCacheDir(getConfig().getCacheDir());

			FileUtils.createDirectory(BindingHelper.getDataDir(this));
			FileUtils.createDirectory(BindingHelper.getCachePath(this));

			// 打开联运服务日志系统
			String logPath = BindingHelper.getLogPath(this);
			Logger.open(logPath, 2);

			String initInfo = CommonUtils.format(
					"init combplatsrv(%d), version=%d, host=%s",
					VersionUtils.getVersion(), getConfig().getVersion(), getApplicationContext()
							.getPackageName());
			Logger.info(Logger.tag("JJCombPlatService"), initInfo);

			Logger.setLevel(logPath, 3);
			// Both values are in DataManager before the worker thread starts.
			userManager.setPackageName(getConfig().getPackageName());
			userManager.setAccountData(getConfig().getAccountData());
			requestDispatcher.start(msgHandler);
			startWorker();
		}
	}

	/**
	 * AbroadUser version of dispatchCommonUserMsg, with only four request ids. One of them goes to
	 * onRecvPayFinNotifyAck, which the CommonUser table lacks. reserved is again set to -1, and a
	 * null request or header is ignored.
	 */
	private void dispatchAbroadUserMsg(Message msg) {
		Request request = (Request) msg.obj;
		if (request == null || request.header == null) {
			return;
		}
		PacketHeader header = request.header;
		header.reserved = -1;
		switch (header.requestId) {
		case 225344:
			requestDispatcher.onRecvSsoAuthAck(header, null, request.listener);
			break;
		case 225345:
			requestDispatcher.onRecvPlaceOrderAck(header, null, request.listener);
			break;
		case 225347:
			requestDispatcher.onRecvRefreshTokenAck(header, null, request.listener);
			break;
		case 225351:
			requestDispatcher.onRecvPayFinNotifyAck(header, null, request.listener);
			break;
		default:
			break;
		}
	}

	/**
	 * 开启后台任务
	 *
	 */
	private void startWorker() {
		// The thread reference is not kept, so nothing in this class joins or stops the worker.
		InitTask worker = new InitTask(this);
		new Thread(worker).start();
	}

	/**
	 * Replies for AbroadUser follow the dispatchCommonUserEvent pattern, passing body and listener
	 * to the handler chosen by request id. Unlisted ids are dropped.
	 */
	private void dispatchAbroadUserEvent(Message msg) {
		ResponseMessage response = (ResponseMessage) msg.obj;
		if (response == null || response.header == null) {
			return;
		}
		PacketHeader header = response.header;
		switch (header.requestId) {
		case -2147258304:
			requestDispatcher.onRecvSsoAuthAck(header, response.body, response.listener);
			break;
		case -2147258303:
			requestDispatcher.onRecvPlaceOrderAck(header, response.body, response.listener);
			break;
		case -2147258301:
			requestDispatcher.onRecvRefreshTokenAck(header, response.body, response.listener);
			break;
		case -2147258297:
			requestDispatcher.onRecvPayFinNotifyAck(header, response.body, response.listener);
			break;
		default:
			break;
		}
	}

	@Override
	public void handleMessage(Message msg) {
		// User type is read from the config on each message. A type that is neither CommonUser nor
		// AbroadUser drops both kinds of message, and any other what value is ignored.
		switch (msg.what) {
		case 1001:
			if (getConfig().getUserType() == UserType.CommonUser) {
				dispatchCommonUserEvent(msg);
			} else if (getConfig().getUserType() == UserType.AbroadUser) {
				dispatchAbroadUserEvent(msg);
			}
			break;
		case 1002:
			if (getConfig().getUserType() == UserType.CommonUser) {
				dispatchCommonUserMsg(msg);
			} else if (getConfig().getUserType() == UserType.AbroadUser) {
				dispatchAbroadUserMsg(msg);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * One stub built from this service is returned to every bind that passes handleBindIntent.
	 */
	final PlatServiceStub binder = new ServiceStub(this);

	@Override
	public IBinder onBind(Intent intent) {
		return handleBindIntent(intent) ? binder : null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// 初始化
		initialize();

		// Logged after initialize, so it goes to the log opened there.
		Logger.info(Logger.tag("JJCombPlatService"), "combplatsrv created");
	}

	@Override
	public void onDestroy() {
		// Timers are null-checked because initialize may not have created them. Logger.close comes
		// after the final info line, and clearing instance lets a later onCreate run initialize
		// again.
		super.onDestroy();

		if (heartbeatTimer != null) {
			heartbeatTimer.cancelTimer();
		}

		if (msgTimer != null) {
			msgTimer.cancelTimer();
		}
		Logger.info(Logger.tag("JJCombPlatService"), "combplatsrv destroyed");
		Logger.close();
		instance = null;
	}

	@Override
	public void onRebind(Intent intent) {
		handleBindIntent(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handleStartIntent(intent);
		// START_NOT_STICKY means the system does not restart the service with a null intent after
		// killing it.
		return Service.START_NOT_STICKY;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		handleUnbindIntent(intent);
		// Service's default returns false, so onRebind is not called for later binds. Those binds
		// go through onBind instead.
		return super.onUnbind(intent);
	}

	/**
	 * 更新消息任务
	 *
	 */
	Task msgUpdateTask = new MsgUpdateTask(this);

	/**
	 * startKeepAlive schedules this task with 300000 ms for both timing arguments.
	 */
	Task keepAliveTask = new RefreshTokenTask(this);

	/**
	 * Only CommonUser starts the message update timer. Every user type then gets result 0, with an
	 * empty string wrapped as a normal result. A RemoteException from the listener is logged, not
	 * rethrown.
	 */
	public void replyWithAck(ResultCallback listener) {
		if (getConfig().getUserType() == UserType.CommonUser) {
			msgTimer.scheduleTask(3600000L, 10L, msgUpdateTask);
			Logger.debug(Logger.tag("JJCombPlatService"), "updating msg timer start");
		}

		// 更新完成之后给服务代理返回结果
		try {
			Map<String, String> resp = OrderUtil.wrapNormalResult("");
			listener.onResult(0, resp);
		} catch (RemoteException e) {
			Logger.error(Logger.tag("JJCombPlatService"),
					new String[] { "callback encounter exception:"
							+ e.toString() });
		}
	}

	/**
	 * Replaces the package name set from the config in initialize with this service's own package
	 * name before refreshing.
	 */
	public void refreshAccessToken(String clientInfo, ResultCallback listener) {
		userManager.setPackageName(getPackageName());
		directRefreshAccessToken(clientInfo, listener);
	}

	/**
	 * Runs only when getRequestCode gives a CallServFunc code, which happens for CommonUser alone.
	 * Otherwise it returns without calling the listener. A valid user found by this service's
	 * package gets a batch broadcast request with AppID from clientInfo, or 0 if absent. Otherwise
	 * the listener gets 911 with cmd wrapped as a normal result.
	 */
	public void acquireBroadMsg(String cmd, String clientInfo,
			String userAccessToken, ResultCallback listener) {
		int requestCode = getRequestCode(getConfig().getUserType(),
				RequestType.CallServFunc);
		if (-1 != requestCode) {
			UserConf user = userManager.getUserByPackage(getPackageName());
			if (user != null && user.isValid()) {
				Logger.debug(Logger.tag("JJCombPlatService"),
						"acquireBatchBroadMsg for user:" + user.userId);
				int appId = JsonParams.getInt(clientInfo, "AppID", 0);
				requestDispatcher.getBatchBroadMsg(requestCode, user, appId, userAccessToken,
						listener);
			} else {
				try {
					Map<String, String> resp = OrderUtil.wrapNormalResult(cmd);
					listener.onResult(911, resp);
				} catch (RemoteException e) {
					Logger.error(Logger.tag("JJCombPlatService"),
							new String[] { "callback encounter exception:"
									+ e.toString() });
				}
			}
		}

	}

	/**
	 * Exact, case-sensitive match against a fixed list, and null or empty cmd gives false. Every
	 * command accepted by isBindAction or isLoginOnlyAction is also in this list.
	 */
	public boolean isUserAction(String cmd) {
		return !CommonUtils.isEmpty(cmd) && (cmd.equals("UsrUnRegLogin")
				|| cmd.equals("UsrGeneralLogin") || cmd.equals("UsrGeneralReg")
				|| cmd.equals("UsrUpgradeUnReg")
				|| cmd.equals("UsrResetPrimaryPasswd")
				|| cmd.equals("UsrGetSMSCheckCode")
				|| cmd.equals("UsrQueryBindMobile")
				|| cmd.equals("UsrQueryBindMobileEx")
				|| cmd.equals("UsrQueryEntity") || cmd.equals("UsrAdviseNick")
				|| cmd.equals("UsrBindMobile") || cmd.equals("UsrModPasswd")
				|| cmd.equals("UsrCheckModNick") || cmd.equals("UsrModNick")
				|| cmd.equals("UsrFlagValidLogin") || cmd.equals("SCI")
				|| cmd.equals("GetSSOReqToken") || cmd.equals("RetAckForMsg")
				|| cmd.equals("UsrGetMCLoginCode")
				|| cmd.equals("UsrMobileCodeLogin")
				|| cmd.equals("BatGetFncInfo") || cmd.equals("UEM")
				|| cmd.equals("UsrQueryEntityEx")
				|| cmd.equals("UsrChgBindMobile")
				|| cmd.equals("UsrOpenPhoneAccount")
				|| cmd.equals("AllPartnerUserLogin")
				|| cmd.equals("GetDigitalSign"));
	}

	/**
	 * Refreshes each stored user. An empty user list gets 921 with RC 922, and each user whose
	 * canRefresh is false gets 921 with RC 923, so the listener can be called several times. Any
	 * exception, including a RemoteException from the listener, is only logged and stops the
	 * remaining users.
	 */
	public void directRefreshAccessToken(String clientInfo,
			ResultCallback listener) {
		Collection<UserConf> users = userManager.getUsers();
		Logger.verbose(Logger.tag("JJCombPlatService"),
				"----directRefreshAccessToken----users.size:" + users.size());
		// 遍历多用户去执行网络请求
		try {
			if (users == null || users.isEmpty()) {
				Logger.info(Logger.tag("JJCombPlatService"),
						"service--directRefreshAccessToken---onActionFinish--retCode:users isEmpty");
				Map<String, String> map = new HashMap<String, String>();
				map.put("RC", String.valueOf(922));
				listener.onResult(921, map);
			}
			int requestCode = getRequestCode(getConfig().getUserType(),
					RequestType.RefToken);
			for (UserConf user : users) {
				if (user.canRefresh()) {
					requestDispatcher.refreshToken(clientInfo, requestCode, user, listener);
				} else {
					Logger.info(Logger.tag("JJCombPlatService"),
							"service--directRefreshAccessToken---onActionFinish--retCode:RefToken expire");
					Map<String, String> map = new HashMap<String, String>();
					map.put("RC", String.valueOf(923));
					listener.onResult(921, map);
				}
			}
		} catch (Exception e) {
			Logger.info(Logger.tag("JJCombPlatService"),
					"service--directRefreshAccessToken---onActionFinish--e:"
							+ e.toString());
			Logger.verbose(Logger.tag("JJCombPlatService"),
					"----directRefreshAccessToken----exception:"
							+ e.toString());
		}

	}

	/**
	 * Exact match against a subset of isUserAction's list. AllPartnerUserLogin is also accepted by
	 * isLoginOnlyAction, so the two checks overlap for that command.
	 */
	public boolean isBindAction(String cmd) {
		return !CommonUtils.isEmpty(cmd) && (cmd.equals("UsrBindMobile")
				|| cmd.equals("UsrQueryBindMobileEx")
				|| cmd.equals("UsrModPasswd") || cmd.equals("UsrCheckModNick")
				|| cmd.equals("UsrModNick") || cmd.equals("UsrFlagValidLogin")
				|| cmd.equals("GetSSOReqToken") || cmd.equals("RetAckForMsg")
				|| cmd.equals("BatGetFncInfo")
				|| cmd.equals("UsrQueryEntityEx")
				|| cmd.equals("UsrChgBindMobile")
				|| cmd.equals("UsrOpenPhoneAccount")
				|| cmd.equals("AllPartnerUserLogin")
				|| cmd.equals("GetDigitalSign"));
	}

	/**
	 * Both timing arguments are 300000 ms, which is five minutes.
	 */
	public void startKeepAlive() {
		heartbeatTimer.scheduleTask(60 * 1000 * 5, 60 * 1000 * 5, keepAliveTask);
	}

	/**
	 * True for these four login commands only, and null or empty cmd gives false.
	 */
	public boolean isLoginOnlyAction(String cmd) {
		return !CommonUtils.isEmpty(cmd) && (cmd.equals("UsrUnRegLogin")
				|| cmd.equals("UsrGeneralLogin")
				|| cmd.equals("UsrMobileCodeLogin")
				|| cmd.equals("AllPartnerUserLogin"));
	}

}
