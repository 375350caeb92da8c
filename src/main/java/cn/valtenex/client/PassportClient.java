/*
 * Holds one process-wide client for passport accounts. It keeps the app id, the logged-in user id,
 * a session token and type, platform and channel settings, and an optional server address, and
 * turns each public call into a request through ClientHelper or AppConfRequester. Most request
 * methods return silently, without calling back, while appId still holds its -10000 default, so
 * setAppIdAndConfig must run before them; several also refuse with code 2 while userId is 0.
 * Request bodies are JSON built by private helpers, and parameter sets start from buildBaseParams
 * or a variant of it. Replies arrive on per-call listener objects that receive this client.
 */
package cn.valtenex.client;

import android.content.Context;
import android.os.Bundle;

import cn.jj.valtenex.client.listener.MapResultListener;
import cn.jj.valtenex.client.appconf.AppConfRequester;

import cn.jj.common.util.AppInfo;
import cn.jj.util.CommonUtils;
import cn.jj.util.DeviceUtils;
import cn.jj.common.util.EncodeUtils;
import cn.jj.util.JsonParams;
import cn.jj.util.Logger;
import cn.jj.common.util.SpUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通行证客户端
 */
public class PassportClient {
    /** 上下文 */
    private Context context;
    
    /** 全局实例 */
    private static PassportClient instance = null;
    
    /** 加密辅助对象 */
    private RsaKeyHolder helper = null;
    
    /** 游戏编号 */
    private int appId = -10000;
    
    /** 服务器地址 */
    private String serverAddress = null;
    
    /** 用户编号 */
    int userId = 0;
    
    /** 昵称类型 */
    int nickType = -1;
    
    /** 会话令牌 */
    String sessionToken = null;
    
    /** 会话类型 */
    int sessionType = 0;
    
    /** SDK 版本 */
    private String sdkVersion = "0";
    
    /** 平台编号 */
    private int platId = 9;
    
    /** 站点编号 */
    private int siteId = 0;
    
    /** 推广编号 */
    private int promoteId = 0;
    
    /** 包编号 */
    private int packageId = 0;
    
    /** 是否APP渠道标识 */
    private boolean appTypeFlag = true;
    
    /** 配置请求对象 */
    private AppConfRequester orderSender = null;
    
    /** 盒子设备编号 */
    private String boxDeviceId = "";
    
    /**
     * 构造函数
     * @param context 上下文
     */
    private PassportClient(Context context) {
        // The context is kept for the life of the singleton and is used for metadata, device ids,
        // preferences and every request.
        this.context = context;
        // The key holder receives this client; setServerAddress later switches which key it uses.
        this.helper = new RsaKeyHolder(this);
        // Runs after the context is assigned because it reads the app metadata through it; it
        // fills promoteId, packageId and siteId.
        loadMetaData();
        
        // The requester is used only by submitOrder.
        this.orderSender = new AppConfRequester(context);
    }
    
    /**
     * 获取全局实例
     * @param context 上下文
     */
    public static PassportClient getInstance(Context context) {
        // Created on the first call; later calls return that same instance and ignore their
        // context argument, so the first context passed is the one all requests use.
        if (instance == null) {
            instance = new PassportClient(context);
        }
        
        return instance;
    }
    
    /**
     * 设置通行证数据
     * @param appId 游戏编号
     * @param configMap 配置信息
     * @return 游戏编号
     */
    public int setAppIdAndConfig(int appId, JSONObject configMap) {
        // A negative id is rejected with -1 and leaves appId and the config untouched; zero is
        // accepted and also lifts the -10000 guard used by the request methods.
        if (appId < 0) {
            return -1;
        }
        
        this.appId = appId;
        // Parsed after appId is set; a null config keeps the previous platform values.
        parseConfig(configMap);
        return this.appId;
    }
    
    /**
     * 设置SDK版本
     * @param sdkVersion SDK版本号
     */
    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
    
    /**
     * 加密信息
     * @param input 待加密信息
     * @return 加密后的信息
     */
    public String encryptText(String input) {
        if (helper == null) {
            return "";
        }

        // The helper is created in the constructor, so the result is whatever its encrypt returns
        // for the input.
        return helper.encrypt(input);
    }

    /**
     * 利用帐号Id查询用户绑定手机
     * @param callback 回调函数
     */
    public void queryBindMobileEx(MapResultListener callback) {
    	// Nothing is sent and no callback fires until an app id is set; without login the callback
    	// instead gets code 2 with an extendMsg entry.
    	if (-10000 == appId || rejectIfNotLoggedIn(callback)) {
            return;
        }
        
        // 构造请求
        String tokenParams = buildBaseParams();
        // Body and extra are passed as null; postRequest forwards them unchanged, unlike
        // postRequestIfValid, which replaces them with empty strings.
        postRequest(context, tokenParams, "UsrQueryBindMobileEx", null, null, new QueryBindMobileExCallback(this, callback));
    }
    
    /**
     * 利用绑定手机查询帐号Id
     * @param phoneNum 手机号码
     * @param callback 回调函数
     */
    public void queryBindMobileNumber(String phoneNum, MapResultListener callback) {
        // There is no login check here, only the app id guard.
        if (-10000 == appId) {
            return;
        }
        
        String url = buildBaseParams();
        // The output of JsonParams.buildParams for the phone number is sent unchanged as the body.
        String reqBody = JsonParams.buildParams("", phoneNum);
        String extra = null;
        postRequest(context, url, "UsrQueryBindMobile", reqBody, extra, new QueryBindMobileCallback(this, callback));
    }
    
    /**
     * 查询实体信息
     * @param entityType 实体类型
     * @param entityId 实体Id
     * @param callback 回调函数
     */
    public void queryEntity(String entityId, int entityType, MapResultListener callback) {
        if (-10000 == appId) {
            return;
        }

        String url = buildBaseParams();
        // JSON errors are only printed, so a failed put still sends whatever the object holds.
        JSONObject tokenMap = new JSONObject();
        try {
            tokenMap.put("", entityType);
            tokenMap.put("", entityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String reqBody = tokenMap.toString();
        String extra = null;
        postRequest(context, url, "UsrQueryEntity", reqBody, extra, new QueryEntityCallback(this, callback));
    }
    
    /**
     * 查询实体信息
     * @param entityType 实体类型
     * @param entityId 实体Id
     * @param isPrimary 为真时请求中的用户编号置为0
     * @param callback 回调函数
     */
    public void queryEntityEx(String entityId, int entityType, boolean isPrimary, MapResultListener callback) {
        if (-10000 == appId) {
            return;
        }
        
        // Entity types 2, 3 and 4 need a logged-in user: with userId 0 the callback gets 2 and
        // null data and no request is sent.
        boolean isLogged = (2 == entityType || 3 == entityType || 4 == entityType);
        if (isLogged && 0 == userId) {
            callback.onResult(2, null);
            return;
        }
        
        // isPrimary makes the signed params carry UserID 0 instead of the current id, while the
        // login check above still applies to types 2 to 4.
        String requestParams = buildSignedParams(isPrimary);
        JSONObject tokenMap = new JSONObject();
        try {
            tokenMap.put("", entityType);
            tokenMap.put("", entityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        String reqBody = tokenMap.toString();
        postRequest(context, requestParams,
        		"UsrQueryEntityEx", reqBody, null, new BindStatusCallback(this, entityType, callback));
    }
    
    /**
     * 校验请求
     * @param qrCodeData 请求参数JSON串
     * @param authType 授权方式
     * @param status 动作状态
     * @param appId 游戏编号
     * @param callback 回调函数
     */
    public void requestCheck(String qrCodeData, int authType, int status, int appId, MapResultListener callback) {
    	// No app id guard here; the appId argument, not the field, goes into the body, while
    	// signJson adds the field value to the caller's JSON.
    	JSONObject tokenMap = new JSONObject();
        try {
            tokenMap.put("", authType);
            tokenMap.put("", appId);
            // The flag field is added only when status is 0.
            putFlag(tokenMap, 0 == status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        // If qrCodeData is not valid JSON, signJson returns an empty string and that is what gets
        // sent as parameters.
        String requestParams = signJson(qrCodeData);
        String reqBody = tokenMap.toString();
        // Sent through sendClientRequest rather than postRequest, so no api name or tag is passed.
        ClientHelper.sendClientRequest(context, requestParams, reqBody, new AuthUserCallback(this, callback));
    }
    
    /**
     * 利用手机号码获取短信校验码
     * @param phoneNum 手机号码
     * @param appId 游戏编号
     * @param callback 回调函数
     */
    public void getSmsCheckCode(String phoneNum, int appId, MapResultListener callback) {
        // Guarded on the field appId, while the appId argument is the one placed in the body.
        if (-10000 == this.appId) {
            return;
        }
        
        // Clearing the session first means any code-bearing call made now (login, register, bind,
        // reset, upgrade) fails locally until sessionToken and sessionType are set again; this
        // class itself never gives them a non-empty value.
        this.sessionType = 0;
        this.sessionToken = null;
        
        String url = buildBaseParams();
        JSONObject tokenMap = new JSONObject();
        try {
            tokenMap.put("", phoneNum);
            tokenMap.put("", appId);
            // putFlag adds its field only when appTypeFlag is false, which parseConfig reads from
            // the config with true as the default.
            putFlag(tokenMap, !this.appTypeFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        String reqBody = tokenMap.toString();
        postRequest(context, url, "UsrGetSMSCheckCode", reqBody, null, new SmsCodeCallback(this, callback));
    }
    
    /**
     * 利用手机号码以及校验码升级未注册帐号
     * @param phoneNum 手机号码
     * @param appId 游戏编号
     * @param password 密码
     * @param deviceInfo 附加信息
     * @param textCode 文本验证码
     * @param callback 回调函数
     */
    public void upgradeUnregistered(String phoneNum, int appId,
            String password, String deviceInfo, String textCode, MapResultListener callback) {
        // Needs a logged-in user; UnRegCallback assigns userId after a successful unregistered
        // login, so unregister is the call that makes this pass.
        if (-10000 == this.appId || rejectIfNotLoggedIn(callback)) {
            return;
        }
        
        // A non-empty code is refused with 3007 when there is no session token or the session type
        // is 0; right after getSmsCheckCode sessionType is 0, so this returns 3007 with an empty
        // map and sends nothing. An empty code skips the check.
        if (!CommonUtils.isEmpty(textCode) && (CommonUtils.isEmpty(this.sessionToken) || 0 == sessionType)) {
            callback.onResult(3007, new HashMap<String, Object>());
            return;
        }
        
        // 构造请求
        String tokenParams = buildBaseParams();
        String reqBody = buildPidRequest(phoneNum, appId, password, deviceInfo, textCode);
        // buildClientInfo may call getDeviceId, which can create and store a device id on first
        // use.
        String extra = buildClientInfo().toString();
        postRequest(context, tokenParams, "UsrUpgradeUnReg", reqBody, extra, new UserInfoCallback(this, callback));
    }
    
    /**
     * 手机号码获取动态口令
     * @param phoneNum 手机号码
     * @param callback  回调函数
     */
    public void getMobileLoginCode(String phoneNum, MapResultListener callback) {
        if (-10000 == appId) {
            return;
        }

        // No login check; only the phone number and the optional flag go in the body.
        String tokenParams = buildBaseParams();
        JSONObject tokenMap = new JSONObject();
        try {
            tokenMap.put("", phoneNum);
            putFlag(tokenMap, !this.appTypeFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        String reqBody = tokenMap.toString();
        postRequest(context, tokenParams, "UsrGetMCLoginCode", reqBody, null, new SmsFetchCallback(this, callback));
    }
    
    /**
     * 动态口令一键登陆
     * @param phoneNum 手机号码
     * @param smsCode 短信校验码
     * @param callback 回调函数
     */
    public void mobileCodeLogin(String phoneNum, String smsCode, MapResultListener callback) {
        if (-10000 == appId) {
            return;
        }
        
        // Same local session check as the other code-bearing calls, here failing with 2004.
        if (!CommonUtils.isEmpty(smsCode) && (CommonUtils.isEmpty(this.sessionToken) || 0 == sessionType)) {
            callback.onResult(2004, new HashMap<String, Object>());
            return;
        }

        String url = buildBaseParams();
        String reqBody = buildSimpleRequest(phoneNum, smsCode);
        String extra = buildClientInfo().toString();
        postRequest(context, url, "UsrMobileCodeLogin", reqBody, extra, new LoginCallback(this, callback));
    }
    
    /**
     * 通用登陆
     * @param userName 用户名
     * @param password 密码
     * @param checkCode 动态口令
     * @param callback 回调函数
     */
    public void generalLogin(String userName, String password, String checkCode, MapResultListener callback) {
        if (-10000 == appId) {
            return;
        }
        
        // Same 2004 check as mobileCodeLogin; a login without a code passes it whatever the
        // session state.
        if (!CommonUtils.isEmpty(checkCode) && (CommonUtils.isEmpty(this.sessionToken) || 0 == sessionType)) {
            callback.onResult(2004, new HashMap<String, Object>());
            return;
        }

        String url = buildBaseParams();
        String reqBody = buildGeneralLoginRequest(userName, password, checkCode);
        String extra = buildClientInfo().toString();
        postRequest(context, url, "UsrGeneralLogin", reqBody, extra, new GeneralLoginCallback(this, callback));
    }
    
    /**
     * 绑定手机到帐号
     * @param phoneNum 手机号码
     * @param password 密码
     * @param smsCode 短信验证码
     * @param smsSubType 短信验证码子类型
     * @param callback 回调函数
     */
    public void bindMobile(String phoneNum, String password, String smsCode, String smsSubType, MapResultListener callback) {
        // Two local refusals come first: code 2 when not logged in, then 8003 when a code is given
        // without a usable session.
        if (-10000 == appId || rejectIfNotLoggedIn(callback)) {
            return;
        }
        
        if (!CommonUtils.isEmpty(smsCode) && (CommonUtils.isEmpty(this.sessionToken) || 0 == sessionType)) {
            callback.onResult(8003, new HashMap<String, Object>());
            return;
        }

        String url = buildBaseParams();
        String reqBody = buildBindRequest(phoneNum, password, smsCode, smsSubType);
        String extra = buildClientInfo().toString();
        postRequest(context, url, "UsrBindMobile", reqBody, extra, new BindMobileCallback(this, callback));
    }
    
    /**
     * 提交订单
     * @param orderId 订单编号
     * @param callback 回调函数
     */
    public void submitOrder(String orderId, MapResultListener callback) {
        if (-10000 == appId || rejectIfNotLoggedIn(callback)) {
            return;
        }

        // Goes through AppConfRequester instead of ClientHelper; the order id is passed apart from
        // the base params and the device info built by buildDeviceInfo.
        String extra = buildBaseParams();
        JSONObject params = buildDeviceInfo();
        orderSender.requestAppConf(extra, orderId, params, callback);
    }
    
    /**
     * 查询用户昵称修改信息
     * @param callback 回调函数
     */
    public void checkModNick(MapResultListener callback) {
        // Requires login; only the base params are sent, with no body or extra.
        if (-10000 == appId || rejectIfNotLoggedIn(callback)) {
            return;
        }

        String extra = buildBaseParams();
        postRequest(context, extra, "UsrCheckModNick", null, null, new LevelCallback(this, callback));
    }
    
    /**
     * 修改用户昵称 
     * @param nickname 昵称
     * @param nickType 昵称类型
     * @param callback 回调函数
     */
    public void modifyNick(String nickname, int nickType, MapResultListener callback) {
        // Requires login; without it the callback gets code 2 and nothing is sent.
        if (-10000 == appId || rejectIfNotLoggedIn(callback)) {
            return;
        }
        
        String url = buildBaseParams();
        JSONObject reqParams = new JSONObject();
        try {
            reqParams.put("", nickname);
            // this.nickType is the package-private field, which starts at -1 and is not changed in
            // this class; it is sent alongside the nickType argument.
            reqParams.put("", this.nickType);
            reqParams.put("", nickType);
            // PLATID is added only on platform 10.
            if (isPlat10()) {
                reqParams.put("PLATID", platId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        String data = reqParams.toString();
        postRequest(context, url, "UsrModNick", data, null, new ModifyNickCallback(this, callback));
    }
    
    /**
     * 获取昵称列表
     * @param advise 建议方式
     * @param nickType 昵称类型
     * @param callback 回调函数
     */
    public void adviseNick(String advise, int nickType, MapResultListener callback) {
        if (-10000 == appId) {
            return;
        }
        
        String url = buildBaseParams();
        JSONObject reqParams = new JSONObject();
        try {
            reqParams.put("", nickType);
            // The advise text is sent only for nickType 2; other types send just the type.
            if (2 == nickType) {
                reqParams.put("", advise);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        String data = reqParams.toString();
        postRequest(context, url, "UsrAdviseNick", data, null, new NickNameListCallback(this, callback));
    }
    
    /**
     * 标记有效登录
     * @param callback 回调函数
     */
    public void flagValidLogin(MapResultListener callback) {
        if (-10000 == appId) {
            return;
        }
        
        // No login check; the client info goes as the extra part and there is no body.
        String url = buildBaseParams();
        String extra = buildClientInfo().toString();
        postRequest(context, url, "UsrFlagValidLogin", null, extra, new FlagValidLoginCallback(this, callback));
    }
    
    /**
     * 重置主密码
     * @param phoneNum 移动电话号码
     * @param smsCode 短信校验码
     * @param newPassword 新密码
     * @param callback 回调函数
     */
    public void resetPrimaryPassword(String phoneNum, String smsCode, String newPassword, MapResultListener callback) {
        if (-10000 == appId) {
            return;
        }

        // A code without a usable session is refused with 5003.
        if (!CommonUtils.isEmpty(smsCode) && (CommonUtils.isEmpty(sessionToken) || 0 == sessionType)) {
            callback.onResult(5003, new HashMap<String, Object>());
            return;
        }
        
        String url = buildBaseParams();
        // buildLoginRequest takes phone, code, then password, so newPassword is the value that
        // gets encrypted.
        String reqBody = buildLoginRequest(phoneNum, smsCode, newPassword);
        postRequest(context, url, "UsrResetPrimaryPasswd",
                reqBody, null, new ResetPasswordCallback(this, callback));
    }
    
    /**
     * 修改密码
     * @param oldPassword 原密码
     * @param newPassword 新密码
     * @param callback 回调函数
     */
    public void modifyPassword(String oldPassword, String newPassword, MapResultListener callback) {
        // Requires login; the callback gets code 2 otherwise.
        if (-10000 == appId || rejectIfNotLoggedIn(callback)) {
            return;
        }
        
        // 构造请求
        String url = buildBaseParams();
        // Old and new passwords are joined into one length-prefixed string before encryption; see
        // buildPasswordRequest.
        String reqBody = buildPasswordRequest(oldPassword, newPassword);
        postRequest(context, url, "UsrModPasswd", reqBody, null, new ModifyPasswordCallback(this, callback));
    }
    
    /**
     * 通用注册
     * @param loginName 用户名
     * @param nickname 昵称
     * @param password 密码
     * @param smsCode 校验码
     * @param callback 回调函数
     */
    public void generalRegister(String loginName, String nickname, String password, String smsCode, MapResultListener callback) {
        if (-10000 == appId) {
            return;
        }
        
        // The params are built before the session check, but nothing is sent when the check fails
        // with 1007.
        String url = buildBaseParams();
        if (!CommonUtils.isEmpty(smsCode) && (CommonUtils.isEmpty(this.sessionToken) || 0 == sessionType)) {
            callback.onResult(1007, new HashMap<String, Object>());
            return;
        }
        
        String reqBody = buildRegRequest(loginName, nickname, password, smsCode);
        String extra = buildClientInfo().toString();
        postRequest(context, url, "UsrGeneralReg", reqBody, extra, new RegisterCallback(this, callback));
    }
    
    /**
     * 未注册用户登录
     * @param callback 回调函数
     */
    public void unregister(MapResultListener callback) {
        if (-10000 == appId) {
            return;
        }
        
        String url = buildBaseParams();
        JSONObject tokenMap = new JSONObject();
        try {
            // getDeviceId supplies a stable id, creating and storing one on the first call.
            tokenMap.put("", getDeviceId());
            putFlag(tokenMap, !this.appTypeFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        String reqBody = tokenMap.toString();
        String extra = buildClientInfo().toString();
        // UnRegCallback stores the returned user id on this client, after which the login-gated
        // calls go through.
        postRequest(context, url, "UsrUnRegLogin", reqBody, extra, new UnRegCallback(this, callback));
    }
    
    /**
     * 查询游戏信息 
     * @param gameId 游戏编号
     * @param extraInfo 额外信息
     * @param callback 回调函数
     */
    public void queryGameInfo(int gameId, int extraInfo, MapResultListener callback) {
        if (-10000 == appId) {
            return;
        }

        String extra = buildBaseParams();
        // Calls sendRequest directly with 4 and no api, body or extra; TokenCallback receives
        // gameId and extraInfo.
        ClientHelper.sendRequest(context, Logger.getTag(""), 4, extra, null, null, null,
                new TokenCallback(this, gameId, extraInfo, callback));
    }
    
    /**
     * 根据额外请求标识发送请求
     * @param hasExtra 额外请求标识
     * @param callback 回调函数
     */
    public void requestWithOptionalFlag(boolean hasExtra, MapResultListener callback) {
        if (-10000 == appId) {
            return;
        }
        
        // When hasExtra is false both the body and the client info stay null.
        String extra = buildBaseParams();
        String clientInfo = null;
        String reqBody = null;
        if (hasExtra) {
            clientInfo = buildClientInfo().toString();
            JSONObject flagMap = new JSONObject();
            try {
                flagMap.put("", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            reqBody = flagMap.toString();
        }
        postRequest(context, extra, "", reqBody, clientInfo, new RelayCallback(this, callback));
    }
    
    /**
     * 请求用户票据
     * @param callback 回调函数
     */
    public void askUserTicket(MapResultListener callback) {
        // Requires login, and sends through postRequestIfValid rather than postRequest.
        if (-10000 == appId || rejectIfNotLoggedIn(callback)) {
            return;
        }
        
        String extra = buildBaseParams();
        // Body and extra are null here and become empty strings inside postRequestIfValid.
        postRequestIfValid(context, extra, "AskUserTicket", null, null, new UserTicketCallback(this, callback));
    }
    
    /**
     * 检测用户是否登录
     * @return 若用户登陆返回真，否则返回假
     */
    public boolean isLoggedIn() {
        // Logged in means a non-zero userId; nothing in this class sets it back to 0, so this
        // stays true once a user id has been stored.
        return 0 != this.userId;
    }

    /**
     * 设置服务器地址
     * @param serverAddress 服务器地址
     * @return 如果服务器地址经过设置成功, 则返回为真, 否则为假
     */
    public boolean setServerAddress(String serverAddress) {
		// A non-empty address switches the key holder to its secondary key and makes every
		// parameter builder add TestMode 1, the address and LogLevel 4; null or empty clears both.
		if (!CommonUtils.isEmpty(serverAddress)) {
			this.serverAddress = serverAddress;
			this.helper.setUseSecondaryKey(true);
			return true;
		}

		this.serverAddress = null;
		this.helper.setUseSecondaryKey(false);
		return false;
	}
    
    /**
     * 发送请求
     * @param context 上下文
     * @param url 请求参数
     * @param api 接口名
     * @param body 请求内容
     * @param additionalInfo 附加信息
     * @param callback 回调函数
     */
    private static void postRequest(Context context, String url, String api,
            String body, String additionalInfo, MapResultListener callback) {
        // Every request from this helper passes 65536 and forwards body and extra as given,
        // including null.
        String tag = Logger.getTag("");
        ClientHelper.sendRequest(context, tag, 65536, url, api, body, additionalInfo, callback);
    }
    
    /**
     * 发送请求，仅当上下文、回调与接口名均有效时发送
     * @param context 上下文
     * @param url 请求参数
     * @param api 接口名
     * @param body 请求内容
     * @param additionalInfo 附加信息
     * @param callback 回调函数
     */
    private static void postRequestIfValid(Context context, String url, String api,
            String body, String additionalInfo, MapResultListener callback) {
        // Returns without any callback if context or callback is null or the api name is empty, so
        // the caller gets no result at all in those cases.
        if (null == context || null == callback || CommonUtils.isEmpty(api)) {
            return;
        }
        
        // Null body and extra are replaced by empty strings before sending, unlike postRequest.
        body = (null == body) ? "" : body;
        additionalInfo = (null == additionalInfo) ? "" : additionalInfo;
        String tag = Logger.getTag("");
        ClientHelper.sendRequest(context, tag, 32768, url, api, body, additionalInfo, callback);
    }
    
    /**
     * 解析配置信息
     * @param json JSON数据格式
     */
    private void parseConfig(JSONObject json) {
        // A null config leaves platId, appTypeFlag and boxDeviceId as they were; missing keys fall
        // back to platform 9 and flag true.
        if (null != json) {
            platId = json.optInt("plantID", 9);
            appTypeFlag = json.optBoolean("", true);
            // boxDeviceId is read only for platform 10, so on other platforms it keeps its earlier
            // value.
            if (isPlat10()) {
                boxDeviceId = json.optString("boxDevId", "");
            }
        }
    }
    
    /**
     * 判断平台
     * @return 若平台编号为10返回真，否则返回假
     */
    private boolean isPlat10() {
        return (10 == platId);
    }
    
    /**
     * 读取配置信息
     */
    private void loadMetaData() {
        // Without metadata the ids stay 0; otherwise siteId copies promoteId, so the two are equal
        // after this runs.
        Bundle bundle = AppInfo.getMetaData(context);
        if (bundle == null) {
            return;
        }
        
        promoteId = bundle.getInt("cn.jj.sdk.promoteid", promoteId);
        packageId = bundle.getInt("cn.jj.sdk.packageid", packageId);
        siteId = promoteId;
    }
    
    /**
     * 生成校验标记
     * @param requestBody 待JSON对象
     * @param flag 校验标记
     * @throws JSONException 若JSON格式有异常
     */
    private void putFlag(JSONObject requestBody, boolean flag) throws JSONException {
        // Nothing is added when flag is false; callers pass !appTypeFlag, so the field appears
        // only when appTypeFlag is false.
        if (flag) {
            requestBody.put("", 0);
        }
    }
    
    /**
     * 构建基础请求参数
     * @return 请求参数
     */
    private String buildBaseParams() {
        // AppID and GameID both carry appId, and UserID is the current userId, 0 before login;
        // appId 1001 with no login gives AppID 1001, GameID 1001, UserID 0.
        Map<String, String> data = new HashMap<String, String>();
        data.put("AppID", "" + appId);
        data.put("GameID", "" + appId);
        data.put("UserID", "" + userId);     
        
        // Test fields are added only while a server address is set.
        if (!CommonUtils.isEmpty(serverAddress)) {
        	data.put("TestMode", "1");
            data.put("JJSDKServerAddr", serverAddress);
            data.put("LogLevel", "4");
        }
        
        return JsonParams.toJson(data);
    }
    
    /**
     * 生成登陆信息
     * @param phoneNum 移动号码
     * @param smsCode 短信校验码
     * @param password 密码
     * @return 登陆信息
     */
    private String buildLoginRequest(String phoneNum, String smsCode, String password) {
        JSONObject tokenMap = new JSONObject();
        try {
            tokenMap.put("", phoneNum);
            // The password goes through helper.encrypt with PWET 1 beside it, and the stored
            // session token and type go with the code.
            tokenMap.put("", helper.encrypt(password));
            tokenMap.put("PWET", 1);
            tokenMap.put("", this.sessionToken);
            tokenMap.put("", smsCode);
            tokenMap.put("", this.sessionType);
            putFlag(tokenMap, !this.appTypeFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return tokenMap.toString();
    }
    
    /**
     * 生成带长度前缀的加密密码序列
     * @param password 原密码
     * @param newPassword 新密码
     * @return 修改密码请求信息
     */
    private String buildPasswordRequest(String password, String newPassword) {
        StringBuilder tokenMap = new StringBuilder();
        // A null old password throws here. Lengths below 10 get a leading zero so the prefix is
        // two digits: old 'abc123' with new 'xyz' becomes '06abc123xyz', which tells the receiver
        // where the old password ends. A length of 100 or more gives a three-digit prefix.
        int lenVal = password.length();
        if (lenVal < 10) {
            tokenMap.append("0");
        }
        
        tokenMap.append(lenVal).append(password).append(newPassword);
        JSONObject tokenJson = new JSONObject();
        try {
            // The combined string is encrypted as a single value.
            tokenJson.put("", helper.encrypt(tokenMap.toString()));
            tokenJson.put("PWET", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return tokenJson.toString();
    }
    
    /**
     * 构建注册令牌
     * @param loginName 用户名
     * @param nickname 昵称
     * @param password 密码
     * @param smsCode 短信校验码
     * @return 注册令牌
     */
    private String buildRegRequest(String loginName, String nickname, String password, String smsCode) {
        JSONObject tokenMap = new JSONObject();
        try {
            tokenMap.put("", loginName);
            tokenMap.put("", nickname);
            // The password is encrypted with PWET 1, as in the other builders.
            tokenMap.put("", helper.encrypt(password));
            tokenMap.put("PWET", 1);
            tokenMap.put("", 2);
            tokenMap.put("", this.sessionToken);
            tokenMap.put("", smsCode);
            tokenMap.put("", this.sessionType);
            tokenMap.put("", 1);
            putFlag(tokenMap, !this.appTypeFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return tokenMap.toString();
    }
    
    /**
     * 生成绑定手机请求参数
     * @param phoneNum 移动号码
     * @param password 密码
     * @param smsCode 短信校验码
     * @param smsSubType 短信验证码子类型
     * @return 绑定手机请求参数
     */
    private String buildBindRequest(String phoneNum, String password, String smsCode, String smsSubType) {
        JSONObject tokenMap = new JSONObject();
        try {
            tokenMap.put("", phoneNum);
            tokenMap.put("", this.sessionToken);
            tokenMap.put("", smsCode);
            tokenMap.put("", this.sessionType);
            tokenMap.put("", 1);
            tokenMap.put("", helper.encrypt(password));
            tokenMap.put("PWET", 1);
            tokenMap.put("", smsSubType);
            putFlag(tokenMap, !this.appTypeFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return tokenMap.toString();
    }
    
    /**
     * 生成普通登陆令牌
     * @param userName 用户名
     * @param password 密码
     * @param smsCode 动态口令
     * @return 普通登陆令牌
     */
    private String buildGeneralLoginRequest(String userName, String password, String smsCode) {
    	JSONObject tokenMap = new JSONObject();
        try {
            tokenMap.put("", userName);
            tokenMap.put("", password);
            tokenMap.put("PWET", 1);
            
            // Without a code, empty strings and 0 are sent in place of the session token, code and
            // type, so an earlier session is not reused.
            if (CommonUtils.isEmpty(smsCode)) {
            	tokenMap.put("", "");
                tokenMap.put("", "");
                tokenMap.put("", 0);
            } else {
            	tokenMap.put("", this.sessionToken);
                tokenMap.put("", smsCode);
                tokenMap.put("", this.sessionType);
            }
            
            putFlag(tokenMap, !this.appTypeFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return tokenMap.toString();
    }
    
    /**
     * 生成设备信息
     * @return 设备信息
     */
    private JSONObject buildDeviceInfo() {
        // Channel and version values for AppConfRequester; AppType is 1 when appTypeFlag is true,
        // else 0.
        JSONObject tokenMap = new JSONObject();
        try {
            tokenMap.put("PackageID", packageId);
            tokenMap.put("PlatID", platId);
            tokenMap.put("PromoteID", promoteId);
            tokenMap.put("SiteID", siteId);
            tokenMap.put("SdkVersion", sdkVersion);
            tokenMap.put("AppType", this.appTypeFlag ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return tokenMap;
    }
    
    /**
     * 构建简单请求
     * @param phoneNum 移动号码
     * @param smsCode 短信校验码
     * @return 简单请求
     */
    private String buildSimpleRequest(String phoneNum, String smsCode) {
        JSONObject tokenMap = new JSONObject();
        try {
            tokenMap.put("", phoneNum);
            tokenMap.put("", this.sessionToken);
            tokenMap.put("", smsCode);
            tokenMap.put("", this.sessionType);
            putFlag(tokenMap, !this.appTypeFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return tokenMap.toString();
    }
    
    /**
     * 构造PID注册信息
     * @param phoneNum 手机号码
     * @param appId 游戏编号
     * @param password 密码
     * @param deviceInfo 附加信息
     * @param smsCode 短信验证码
     * @return 用户注册信息
     */
    private String buildPidRequest(String phoneNum, int appId,
            String password, String deviceInfo, String smsCode) {
        JSONObject tokenMap = new JSONObject();
        try {
            // PID holds the appId argument, not the field; the device id comes from getDeviceId.
            tokenMap.put("PID", appId);
            tokenMap.put("", getDeviceId());
            tokenMap.put("", phoneNum);
            tokenMap.put("", deviceInfo);
            tokenMap.put("", helper.encrypt(password));
            tokenMap.put("PWET", 1);
            tokenMap.put("", this.sessionToken);
            tokenMap.put("", smsCode);
            tokenMap.put("", this.sessionType);
            tokenMap.put("", 1);
            // PLATID is added only on platform 10.
            if (isPlat10()) {
                tokenMap.put("PLATID", platId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return tokenMap.toString();
    }
    
    /**
     * 为JSON串增加应用参数
     * @param qrCodeData JSON串
     * @return 增加参数后的JSON串，解析失败时为空串
     */
    private String signJson(String qrCodeData) {
        JSONObject body = null;
        String result = "";
        try {
            // Any parse error leaves result empty, so the caller sends an empty string.
            body = new JSONObject(qrCodeData);
            // AppID or GameID already in the input are replaced by the field value; no UserID is
            // added, unlike buildBaseParams.
            body.put("AppID", "" + appId);
            body.put("GameID", "" + appId);       
            
            if (!CommonUtils.isEmpty(serverAddress)) {
            	body.put("TestMode", "1");
                body.put("JJSDKServerAddr", serverAddress);
                body.put("LogLevel", "4");
            }
            
            result = body.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 生成请求参数
     * @param useTestMode 为真时用户编号置为0
     * @return 请求参数
     */
    private String buildSignedParams(boolean useTestMode) {
    	Map<String, String> data = new HashMap<String, String>();
        data.put("AppID", "" + appId);
        data.put("GameID", "" + appId);       
        
        // With the flag set UserID is "0" even when logged in; the other fields match
        // buildBaseParams.
        if (useTestMode) {
        	data.put("UserID", "0");
        } else {        
        	data.put("UserID", "" + userId); 
        }
        
        if (!CommonUtils.isEmpty(serverAddress)) {
        	data.put("TestMode", "1");
            data.put("JJSDKServerAddr", serverAddress);
            data.put("LogLevel", "4");
        }
        
        return JsonParams.toJson(data);
    }
    
    /**
     * 处理绑定手机查询结果
     * @param status 请求状态
     * @param data 返回数据
     * @param callback 回调函数
     */
    protected void onResponse(int status, Map data,
            MapResultListener callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        JSONObject json = ResultCodes.toJsonResult(data);
        int code = ResultCodes.getResultCode(json, 1);
        int resultCode = 0;
        // Success needs both status 900 and code 0, and then the map carries the bound number and
        // the remaining change count. Otherwise code 120 maps to 6002 and -1 to 3 whatever the
        // status, and anything else, such as status 500 with code 0, maps to 6001, with the raw
        // code stored through putResult.
        if (900 == status && 0 == code) {
            resultCode = 0;
            String bindPhoneNum = ResultCodes.getBindMobile(json, null);
            map.put("bindPhoneNum", bindPhoneNum);
            String remainTimes = ResultCodes.getChargeResultText(json, "0");
            map.put("changeBindRemainTime", remainTimes);
        } else if (120 == code) {
            resultCode = 6002;
            putResult(map, code);
        } else if (-1 == code) {
            resultCode = 3;
            putResult(map, code);
        } else {
            resultCode = 6001;
            putResult(map, code);
        }
        
        // The callback is called once on every path.
        callback.onResult(resultCode, map);
    }
    
    /**
     * 保存请求结果
     * @param resultMap 结果映射表
     * @param code 结果编码
     */
    protected void putResult(Map<String, Object> resultMap, int code) {
        // The raw server code is kept in the map beside the mapped result code passed to the
        // listener.
        resultMap.put("", code);
    }
    
    /**
     * 获取设备编号
     * @return 设备编号
     */
    private String getDeviceId() {
        // A stored id is reused, so once written the id stays the same across calls and restarts.
        String deviceId = SpUtils.getString(context, "cn.jj.commoncltuser.spc", "", null);
        if (CommonUtils.isEmpty(deviceId)) {
            // Platform 10 uses the encoded box id when configured, else a random UUID; other
            // platforms join the encoded device id and the upper-cased MAC, falling back to a UUID
            // only when both are empty.
            if (isPlat10()) {
                if (CommonUtils.isEmpty(boxDeviceId)) {
                    deviceId = "" + UUID.randomUUID().toString();
                } else {
                    deviceId = "" + EncodeUtils.encode(boxDeviceId);
                }
            } else {
                String deviceId2 = DeviceUtils.getDeviceId2(context);
                String mac = DeviceUtils.getMacAddress(context);
                if (CommonUtils.isEmpty(deviceId2) && CommonUtils.isEmpty(mac)) {
                    deviceId = "" + UUID.randomUUID().toString();
                } else {
                    deviceId = "" + EncodeUtils.encode(deviceId2)
                            + EncodeUtils.encode(mac.toUpperCase(Locale.getDefault()));
                }
            }
            
            // Writing it back makes the generated or derived id the one returned later, even if
            // the device values change.
            SpUtils.putString(context, "cn.jj.commoncltuser.spc", "", deviceId);
        }
        
        return deviceId;
    }
    
    /**
     * 检测是否登录,如未登录则立刻返回登录失败
     * @param callback 回调函数
     * @return 已登录则返回false,未登录则返回true
     */
    private boolean rejectIfNotLoggedIn(MapResultListener callback) {
        // With a null callback this returns false even without login, so the caller goes on to
        // send; on refusal the callback gets code 2 with extendMsg "no login".
        if (0 == userId && null != callback) {
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("extendMsg", "no login");
            callback.onResult(2, data);
            return true;
        }
        
        return false;
    }
    
    /**
     * 生成客户端信息
     * @return 客户端信息
     */
    private JSONObject buildClientInfo() {
        JSONObject tokenMap = new JSONObject();
        try {
            // simei is read once and used both for SIMEI and IMEI.
            String simei = DeviceUtils.getDeviceId2(context);
            // Platform 10 sends 5 and the box id, falling back to the encoded stored device id;
            // other platforms send 2 and SIMEI, falling back the same way when the device id is
            // empty.
            if (isPlat10()) {
                tokenMap.put("", 5);
                if (CommonUtils.isEmpty(boxDeviceId)) {
                    tokenMap.put("", EncodeUtils.encode(getDeviceId()));
                } else {
                    tokenMap.put("", boxDeviceId);
                }
            } else {
                tokenMap.put("", 2);
                if (CommonUtils.isEmpty(simei)) {
                    tokenMap.put("SIMEI", EncodeUtils.encode(getDeviceId()));
                } else {
                    tokenMap.put("SIMEI", simei);
                }
            }
            
            tokenMap.put("", DeviceUtils.getSerial());
            tokenMap.put("IMEI", simei);
            tokenMap.put("PLATID", platId);
            tokenMap.put("MAC", DeviceUtils.getMacAddress(context));
            tokenMap.put("CVER", AppInfo.getVersion(context));
            tokenMap.put("CSVER", sdkVersion);
            tokenMap.put("TCOM", DeviceUtils.getManufacturer());
            tokenMap.put("TTYPE", DeviceUtils.getModel());
            tokenMap.put("TDEV", DeviceUtils.getProduct());
            // PRID and APID are left out when zero, which they stay if the metadata lacks them.
            if (0 != promoteId) {
                tokenMap.put("PRID", promoteId);
            }
            
            if (0 != packageId) {
                tokenMap.put("APID", packageId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return tokenMap;
    }
    
}
