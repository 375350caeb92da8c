/*
 * Builds protobuf request bodies for login, token refresh, order, payment, gold, parameter and
 * remote-function calls, queues them on one socket client, and turns the matching acks into result
 * codes with JSON or map payloads for callbacks. Each public request method reads app and user
 * data from JSON strings and DataManager, fills a builder, and records a PendingRequest. That
 * PendingRequest holds the callback, the request type and the params its ack handler will need,
 * and goes with the body bytes to sendRequest. The onRecv handlers get that PendingRequest back
 * together with the ack header and body bytes. They check the request type, update DataManager
 * (users, tokens, app config, orders) on success, and then call back with a numeric code. All
 * callers share one singleton, so its sequence counter and its MsgAgentProxy are common to every
 * request, and host and timeout changes made for one request carry over to the next.
 */
package cn.jj.valtenex.service;

import android.os.Handler;
import android.os.RemoteException;

import cn.jj.valtenex.client.config.ClientInfo;
import cn.jj.valtenex.net.MsgAgentProxy;
import cn.jj.valtenex.net.PacketHeader;
import cn.jj.valtenex.net.PendingRequest;
import cn.jj.valtenex.net.Request;
import cn.jj.valtenex.net.proto.DeviceInfo;
import cn.jj.valtenex.net.proto.DeviceInfoBuilder;
import cn.jj.valtenex.net.proto.ExtensionSet;
import cn.jj.valtenex.net.proto.ExtensionSetBuilder;
import cn.jj.valtenex.net.proto.ExtraInfo;
import cn.jj.valtenex.net.proto.ExtraInfoBuilder;
import cn.jj.valtenex.net.proto.FetchGoldAck;
import cn.jj.valtenex.net.proto.FetchGoldRequest;
import cn.jj.valtenex.net.proto.FetchGoldRequestBuilder;
import cn.jj.valtenex.net.proto.ProtoBody;
import cn.jj.valtenex.net.proto.ProtoHead;
import cn.jj.valtenex.net.proto.ProtoHeadBuilder;
import cn.jj.valtenex.net.proto.SsoLoginRequest;
import cn.jj.valtenex.net.proto.SsoLoginRequestBuilder;
import cn.jj.valtenex.net.proto.SoftInfo;
import cn.jj.valtenex.net.proto.SoftInfoBuilder;
import cn.jj.valtenex.net.proto.QueryOrderStatRequest;
import cn.jj.valtenex.net.proto.QueryOrderStatRequestBuilder;
import cn.jj.valtenex.net.proto.QueryOrderStatAck;
import cn.jj.valtenex.net.proto.RefreshTokenAck;
import cn.jj.valtenex.net.proto.ComRemoteProcRequest;
import cn.jj.valtenex.net.proto.ComRemoteProcRequestBuilder;
import cn.jj.valtenex.net.proto.ComRemoteProcAck;
import cn.jj.valtenex.net.proto.AskParamRequest;
import cn.jj.valtenex.net.proto.AskParamRequestBuilder;
import cn.jj.valtenex.net.proto.AskParamAck;
import cn.jj.valtenex.net.proto.CallServFuncRequest;
import cn.jj.valtenex.net.proto.CallServFuncRequestBuilder;
import cn.jj.valtenex.net.proto.CallServFuncAck;
import cn.jj.valtenex.net.proto.PlaceOrderRequest;
import cn.jj.valtenex.net.proto.PlaceOrderRequestBuilder;
import cn.jj.valtenex.net.proto.PlaceOrderAck;
import cn.jj.valtenex.net.proto.PayFinNotifyRequest;
import cn.jj.valtenex.net.proto.PayFinNotifyRequestBuilder;
import cn.jj.valtenex.net.proto.PayFinNotifyAck;
import cn.jj.valtenex.net.proto.JJPayRequest;
import cn.jj.valtenex.net.proto.JJPayRequestBuilder;
import cn.jj.valtenex.net.proto.JJPayAck;
import cn.jj.valtenex.service.pay.OrderUtil;
import cn.jj.util.CommonUtils;
import cn.jj.util.DeviceUtils;
import cn.jj.util.JsonParams;
import cn.jj.common.util.KeyValueParser;
import cn.jj.util.Logger;
import cn.jj.common.util.RandomUtils;
import cn.jj.common.util.SequenceUtils;
import cn.jj.cache.StringPair;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that owns the outgoing packet counter and the socket connection; every request builder
 * and ack handler here works through the one instance returned by getInstance.
 */
public class CombPlatMessageCenter {
    /**
     * Shared packet counter: createHeader takes getAndIncrement, so each queued packet gets a
     * distinct seqNo starting from SequenceUtils.initialValue(); AtomicInteger wraps to
     * Integer.MIN_VALUE after Integer.MAX_VALUE.
     */
    private AtomicInteger sequence;
    /**
     * One connection for all requests; applyTestAddress and setConnectTimeout change its host and
     * timeout before a send, and those settings stay in effect for later requests that do not set
     * them again.
     */
    private MsgAgentProxy socketClient;
    private static CombPlatMessageCenter instance = null;
    
    /**
     * Reads the service instance and its config when the singleton is first built, so
     * JJCombPlatService must already hold both before the first getInstance call; host and port
     * are taken from config here.
     */
    private CombPlatMessageCenter() {
        sequence = new AtomicInteger(SequenceUtils.initialValue());
        JJCombPlatService service = JJCombPlatService.getInstance();
        ClientInfo info = JJCombPlatService.getConfig();
        socketClient = new MsgAgentProxy(service, info.getHost(), info.getPort());
    }

    /**
     * Only the command id and version come from config, and they are re-read on every call. seqNo
     * comes from the shared counter, and the outgoing reserved field carries the sdk version. On
     * incoming acks the handlers read reserved back as the server return code.
     */
    private PacketHeader createHeader(int sdkVersion, int requestId) {
        short cmdid = JJCombPlatService.getConfig().getCommand();
        short version = JJCombPlatService.getConfig().getVersion();
        PacketHeader header = new PacketHeader();
        header.cmd = cmdid;
        header.seqNo = sequence.getAndIncrement();
        header.version = version;
        header.reserved = sdkVersion;
        header.requestId = requestId;

        return header;
    }
    
    /**
     * Lazily creates the instance on first use; every later call returns the same object, so its
     * socket client and sequence counter are shared by all callers.
     */
    public static CombPlatMessageCenter getInstance() {
        if (null == instance) {
            instance = new CombPlatMessageCenter();
        }
        
        return instance;
    }
    
    /**
     * Derives the login signature that buildLoginInfo puts in ExtraInfo. The device id is used
     * when it has at least 8 characters, otherwise the cached id. Example: a 5-character device id
     * falls back to the cached id. The digest of the chosen id plus a fixed suffix is then cut to
     * its first 16 characters.
     */
    private String makeKey(String devid, String cache) {
        String number, key;
        // devid is dereferenced before any check, so a null device id throws NullPointerException
        // here.
        if (devid.length() < 8) {
            number = cache;
        } else {
            number = devid;
        }

        key = CommonUtils.digest(number) + "YOUR_SIGN_SALT";

        return key.substring(0, 16);
    }
    
    /**
     * Builds the JJPay reply JSON. AppOrder and JJOrder are copied out of the original pay
     * parameters, and the order info is those parameters passed through
     * OrderUtil.removeSensitiveFields. rest and errorCode are stringified, so a failure reply from
     * onRecvJJPayAck shows JJPayRest "-1".
     */
    private String buildJJPayResult(final String appPackage, final String payParam,
            final String jjResponse, final int rest, final int errorCode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("AppPackage", appPackage);
        params.put("AppOrder", JsonParams.getString(payParam, "AppOrder", ""));
        params.put("JJOrder", JsonParams.getString(payParam, "JJOrder", ""));
        params.put("JJPayOrderInfo", OrderUtil.removeSensitiveFields(payParam));
        params.put("JJPayResponse", jjResponse);
        params.put("JJPayRest", String.valueOf(rest));
        params.put("JJPayErrorCode", String.valueOf(errorCode));

        return JsonParams.toJson(params);
    }
    
    /**
     * Flat string-map-to-JSON reply for order-status queries; the status is stringified, and
     * failure replies from onRecvQueryOrderStatAck pass empty orders and status -1.
     */
    private String buildOrderStatusResult(final String appPackage, final String appOrder,
            final String jjOrder, final String orderInfo, final int orderStatus) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("AppPackage", appPackage);
        params.put("AppOrder", appOrder);
        params.put("JJOrder", jjOrder);
        params.put("OrderInfo", orderInfo);
        params.put("OrderStatus", String.valueOf(orderStatus));

        return JsonParams.toJson(params);
    }
    
    /**
     * Reply JSON for place order. appTestId is stored under the TestMode key and the channel id is
     * stringified. Failure replies from onRecvPlaceOrderAck pass empty order fields and channel
     * -1.
     */
    private String buildPlaceOrderResult(final String appPackage, final String appTestId, final String appOrder,
            final String appOrderInfo, final String jjOrder, final String jjPayInfo, final int jjPayChannelID) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("AppPackage", appPackage);
        params.put("TestMode", appTestId);
        params.put("AppOrder", appOrder);
        params.put("OrderInfo", appOrderInfo);
        params.put("JJOrder", jjOrder);
        params.put("PayInfo", jjPayInfo);
        params.put("PayChannelID", String.valueOf(jjPayChannelID));

        return JsonParams.toJson(params);
    }
    
    /**
     * Echoes package, user id and the two login-state flags stored by ssoLogin, and adds the token
     * and RC; Map.get yields null for any key the request never stored.
     */
    private String buildRefreshTokenResult(final Map<String, String> params,
            final String token, final String rc) {
        Map<String, String> results = new HashMap<String, String>();
        results.put("AppPackage", params.get("AppPackage"));
        results.put("UserID", params.get("UserID"));
        results.put("OIDToken", token);
        results.put("AppLastLogin", params.get("AppLastLogin"));
        results.put("AppUserChanged", params.get("AppUserChanged"));
        results.put("RC", rc);
        
        return JsonParams.toJson(results);
    }
    
    /**
     * Success reply for SSO login. UserID is the id resolved from the ack (newUserId), not the
     * requested one. AppLastLogin and AppUserChanged are the flags ssoLogin computed before
     * sending. Interval values are stringified.
     */
    private String buildLoginResult(final Map<String, String> params,
            final String token, final String nickname,
            final int newUserId, final int heartbeatInterval, final int validLogin) {
        Map<String, String> results = new HashMap<String, String>();
        results.put("AppPackage", params.get("AppPackage"));
        results.put("UserID", String.valueOf(newUserId));
        results.put("OIDToken", token);
        results.put("AppLastLogin", params.get("AppLastLogin"));
        results.put("AppUserChanged", params.get("AppUserChanged"));
        results.put("Nickname", nickname);
        results.put("HeartBeatInterval", String.valueOf(heartbeatInterval));
        results.put("ValidLoginInterval", String.valueOf(validLogin));

        return JsonParams.toJson(results);
    }
    
    /**
     * Reports a token-refresh outcome only for RefToken requests that carry a callback; RC is
     * always included and UserID only when resCode is 0. Example: resCode 0 and userID 42 give
     * code 920 with RC "0" and UserID "42"; resCode 5 gives 921 with RC "5" only. Callback
     * exceptions are logged, not rethrown.
     */
    private void dealDirectRefreshToken(final int resCode, final int userID, final PendingRequest request) {

        if (null == request || null == request.resultCallback) {
            return;
        }

        if (RequestType.RefToken != request.requestType) {
            return;
        }

        Logger.info(Logger.makeTag("MessageCenter"), "dealDirectRefreshToken---userID:" + userID);

        try {
            Map<String, String> resInfos = new HashMap<String, String>();
            resInfos.put("RC", String.valueOf(resCode));

            if (0 == resCode) {
                resInfos.put("UserID", String.valueOf(userID));
                request.resultCallback.onResult(920, resInfos);
            } else {
                Logger.warn(Logger.makeTag("MessageCenter"),
                        "mc---dealDirectRefreshToken--resCode:" + resCode + "-----userID:" + userID);

                request.resultCallback.onResult(921, resInfos);
            }
        } catch (Exception e) {
            Logger.warn(Logger.makeTag("MessageCenter"), "mc---dealDirectRefreshToken--resCode:" + resCode
                    + "-----userID:" + userID + "----e:" + e.toString());
        }
    }
    
    /**
     * Every request goes through here: a fresh header with the next seqNo, the serialized body and
     * its PendingRequest are queued together as one Request, so the pending state travels with the
     * packet it belongs to.
     */
    private void sendRequest(final int sdkVersion, final int requestId, byte[] buffer, final PendingRequest pendingRequest) {
        PacketHeader header = createHeader(sdkVersion, requestId);
        Request req = new Request(header, buffer, pendingRequest);
        socketClient.enqueue(req);
    }
    
    /**
     * Resets the socket host on every call. It becomes the configured host unless three things
     * hold: TestMode is "1", a test host is configured, and the caller's JJSDKServerAddr equals
     * that test host exactly. So a request without TestMode switches an earlier test host back to
     * the normal host.
     */
    private void applyTestAddress(String appOrderInfo) {
        String host = JJCombPlatService.getConfig().getHost();
        String mode = JsonParams.getString(appOrderInfo, "TestMode", "0");
        
        // a caller's test server is taken only when the settings name it (testHost)
        String testHost = JJCombPlatService.getConfig().getTestHost();
        if (mode.equals("1") && !CommonUtils.isEmpty(testHost)
                && testHost.equals(JsonParams.getString(appOrderInfo, "JJSDKServerAddr", ""))) {
            host = testHost;
            Logger.warn(Logger.makeTag("MessageCenter"), "set test addr to: " + host);
        }
        
        socketClient.setHost(host);
    }
    
    /**
     * The long timeout of 60 000 ms is set by ssoLogin and jjPay; the short one of 10 000 ms by
     * callComRemoteProc and callServFunc. Every other request reuses whatever timeout was set
     * last.
     */
    private void setConnectTimeout(boolean long_timeout) {
        if (long_timeout) {
            socketClient.setTimeout(1000 * 60);
        } else {
            socketClient.setTimeout(1000 * 10);
        }
    }
    
    /**
     * Only levels 0 through 4 are applied. A missing LogLevel defaults to -1 and, like any
     * out-of-range value, leaves the level unchanged. Logger.level is accessed as a static field,
     * so the change affects all logging through Logger, not just this class.
     */
    private void applyLogLevel(String appOrderInfo) {
        int level = JsonParams.getInt(appOrderInfo, "LogLevel", -1);
        
        if (level >= 0 && level <= 4) {
            if (Logger.level != level) {
                Logger.level = level;
                Logger.warn(Logger.makeTag("MessageCenter"), "set log level to: " + level);
            }
        }
    }
    
    /**
     * Wraps the raw string, unparsed, as extension data; ssoLogin uses it for the FCU parameter
     * and callServFunc for its second parameter.
     */
    private ExtensionSet buildFcuParam(String param) {
        
        ExtensionSetBuilder builder = ExtensionSet.newBuilder();
        builder.setData(param);
        
        return builder.build();
    }
    
    /**
     * Reads the nested DeviceInfo object from a JSON string. Missing keys get defaults: LanIP 0,
     * OSType 2, DevType 1, NetworkType 100 and empty strings for the rest. If the key is absent,
     * is not an object, or the string is not valid JSON, the message is built from an empty
     * builder.
     */
    private DeviceInfo buildDeviceInfo(String param) {
        DeviceInfoBuilder builder = DeviceInfo.newBuilder();
        JSONObject info = null;

        try {
            JSONObject root = new JSONObject(param);
            if (null != root && root.has("DeviceInfo")) {
                info = root.optJSONObject("DeviceInfo");
            }

            if (null != info) {
                builder.setLanIp(info.optInt("LanIP", 0));
                builder.setOsType(info.optInt("OSType", 2));
                builder.setOsVersion(info.optString("OSVersion", ""));
                builder.setDevType(info.optInt("DevType", 1));
                builder.setDevModel(info.optString("DevModel", ""));
                builder.setNetworkType(info.optInt("NetworkType", 100));
                builder.setDevVendor(info.optString("DevVendor", ""));
                builder.setDevSn(info.optString("DevSN", ""));
                builder.setImei(info.optString("DevIMEI", ""));
                builder.setImsi(info.optString("DevIMSI", ""));
                builder.setMacAddress(info.optString("DevMacAddress", ""));

                // ExtendData is set only when the key exists, so an absent key leaves the field
                // unset rather than set to an empty string.
                if (info.has("ExtendData")) {
                    builder.setExtendData(info.optString("ExtendData", ""));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return builder.build();
    }

    /**
     * Same pattern as buildDeviceInfo for the SoftInfo object. PackageID, AppVersion and
     * SdkVersion are always set, with defaults. PlatID, PromoteID, SiteID and ExtendData are set
     * only when their keys exist.
     */
    private SoftInfo buildSoftInfo(String param) {
        SoftInfoBuilder builder = SoftInfo.newBuilder();
        JSONObject info = null;
        
        try {
            JSONObject root = new JSONObject(param);
            if (null != root && root.has("SoftInfo")) {
                info = root.optJSONObject("SoftInfo");
            }
            
            if (null != info) {
                builder.setPackageId(info.optInt("PackageID", 0));
                builder.setAppVersion(info.optString("AppVersion", ""));
                builder.setSdkVersion(info.optString("SdkVersion", ""));
                
                // Optional 
                if (info.has("PlatID")) {
                    builder.setPlatId(info.optInt("PlatID", 0));
                }
                
                // Optional
                if (info.has("PromoteID")) {
                    builder.setPromoteId(info.optInt("PromoteID", 0));
                }
                
                // Optional
                if (info.has("SiteID")) {
                    builder.setSiteId(info.optInt("SiteID", 0));
                }
                
                // Optional
                if (info.has("ExtendData")){
                    builder.setExtendData(info.optString("ExtendData", ""));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return builder.build();
    }
    
    private boolean needPlaceOrder(String orderParam) {
        return true;
    }
    
    /**
     * Collects the device and client data attached to most requests. The textual fields come from
     * the login JSON, with OSType defaulting to "android". Device id, cached id, local IP and
     * network type come from DeviceUtils, and the version comes from config. The sign is computed
     * from the device and cached ids already set on the builder, so those two setters must run
     * before setSign.
     */
    private ExtraInfo buildLoginInfo(String param) {
        JJCombPlatService service = JJCombPlatService.getInstance();

        ExtraInfoBuilder builder = ExtraInfo.newBuilder();
        builder.setImei(JsonParams.getString(param, "IMEI", ""));
        builder.setImsi(JsonParams.getString(param, "IMSI", ""));
        builder.setOsType(JsonParams.getString(param, "OSType", "android"));
        builder.setMacAddr(JsonParams.getString(param, "MacAddr", ""));
        builder.setPromoteId(JsonParams.getString(param, "PromoteID", ""));
        builder.setLobbyVersion(JsonParams.getString(param, "LobbyVersion", ""));
        builder.setLobbyPackage(JsonParams.getString(param, "LobbyPackage", ""));
        builder.setDeviceId(DeviceUtils.getPhoneNumber(service));
        builder.setCachedId(DeviceUtils.getCachedId());
        builder.setLocalIp(DeviceUtils.getLocalIpAddress());
        builder.setNetworkType(DeviceUtils.getNetworkType(service));
        builder.setVersion(JJCombPlatService.getConfig().getAppVersion());
        builder.setSign(this.makeKey(builder.getDeviceId(), builder.getCachedId()));

        return builder.build();
    }
    
    /**
     * Fetches broadcast messages through the generic server-function call named GetBatchBroadMsg,
     * using the user's stored access token and login param. gameID fills both game id and app id.
     * The callback may be null: onRecvCallServFuncAck routes this function name to
     * dealNormalResult, which then stores the records instead of calling back.
     */
    public void getBatchBroadMsg(final int requestId, final UserConf userConf,
            final int gameID, final String params, final ResultCallback callback) {
        int sdkVersion = JJCombPlatService.getConfig().getClientId();
        CallServFuncRequestBuilder builder = CallServFuncRequest.newBuilder();
     
        builder.setSdkVersion(sdkVersion);
        builder.setAccessToken(userConf.accToken);
        builder.setGameId(gameID);
        builder.setAppId(gameID);
        // userId is held as a string in UserConf and converted with CommonUtils.toInt for the
        // protobuf field.
        builder.setUserId(CommonUtils.toInt(userConf.userId));
        builder.setFuncName("GetBatchBroadMsg");
        builder.setFuncParam(params);
        builder.setExtParam("");
        
        builder.setExtra(buildLoginInfo(userConf.loginParam));

        // callback & params
        PendingRequest request = new PendingRequest();
        request.requestType = RequestType.CallServFunc;
        request.resultCallback = callback;
        
        CallServFuncRequest body = builder.build();
        // Unlike callServFunc, this path neither adjusts the host nor sets a timeout, so the
        // connection keeps whatever the previous request left.
        sendRequest(sdkVersion, requestId, body.toByteArray(), request);
        Logger.info(Logger.makeTag("MessageCenter"), "add acquire MSG req: UserID=" + body.getUserId());
    }
    
    /**
     * With no callback, the result text is saved as message records for userID. With a callback,
     * it is delivered under NormalResult with code 910, and any exception from the callback is
     * only logged.
     */
    public void dealNormalResult(final int userID, final String normalResult,
            final PendingRequest request) {    
        if (null == request) {
            return;
        } 
        
        if (null == request.resultCallback) {
            DataManager.getInstance().saveMsgRecords(normalResult, userID);
        } else {
            Map<String, String> ret = new HashMap<String, String>();
            ret.put("NormalResult", normalResult);
            try {
                request.resultCallback.onResult(910, ret);
            } catch (Exception e) {
                Logger.error(Logger.makeTag("MessageCenter"), "callback encounter exception:" + e.toString());
            }
        }

    }
    
    /**
     * Gives the socket client the Handler before starting it, so the client has the handler from
     * the moment it runs.
     */
    public void start(Handler receiver) {
        socketClient.setHandler(receiver);
        socketClient.start();
    }
    
    /**
     * Handles the SSO login ack, only for SSOLogin requests that carry a callback. Success needs
     * header return code 0 and an ack sequence of 0. Tokens come from generic ProtoBody fields and
     * user data from the ack's extras JSON. The user is saved only for token type 1, app config is
     * always saved, 200 is sent and keep-alive starts. Any other outcome sends 201.
     */
    public void onRecvSsoAuthAck(final PacketHeader header, byte[] buffer, final PendingRequest request) {
        if (null == request) {
            return;
        }

        if (null == request.resultCallback || request.requestType != RequestType.SSOLogin) {
            return;
        }
        
        DataManager dm = DataManager.getInstance();
        String logText;
        
        try {
            // All of these values were stored as strings by ssoLogin; TokenType and FCUParam are
            // compared as strings below.
            int curUserID = CommonUtils.toInt(request.params.get("UserID"));
            String curParam = request.params.get("FCUParam");
            String curLoginParam = request.params.get("LoginParam");
            String curPackage = request.params.get("AppPackage");
            String curTokenType = request.params.get("TokenType");            
            String AccessToken;
            String refreshToken;
            int tokenExpires;
            int refTokenExpires;
            int userID;
            ProtoBody ack;
            String extendInfo;
            int heartbeatInterval;
            int validLoginInterval;
            
            // logText starts as a failure description and is completed with the ack's return code,
            // so the warning on the failure path shows what the server returned.
            logText = "header.param:" + header.reserved + "," + "ack.getReturnCode():";

            // On acks, reserved carries the server return code; only 0 means a body follows that
            // can be parsed.
            if (0 == header.reserved) {
                // body
                ack = ProtoBody.parseFrom(buffer);
                logText += ack.getSequence();
                // The ack reuses generic ProtoBody fields. Sequence is the return code. The fields
                // read in this block are the access token, refresh token, their two expiries, the
                // pay config and the OID token, in that order.
                if (0 == ack.getSequence()) {
                    // convert success, get the tokens
                    AccessToken = ack.getName();
                    refreshToken = ack.getTitle();
                    tokenExpires = ack.getCount();
                    refTokenExpires = ack.getSize();
                    
                    String appPayConf = ack.getToken();
                    String OIDToken = ack.getKey();

                    extendInfo = ack.getExtras().getValue();
                    // PID in the extras overrides the requested user id and falls back to it when
                    // absent; HBI and VLI default to 0.
                    userID = JsonParams.getInt(extendInfo, "PID", curUserID);
                    String nickName = JsonParams.getString(extendInfo, "NIC", "");
                    heartbeatInterval = JsonParams.getInt(extendInfo, "HBI", 0);
                    validLoginInterval = JsonParams.getInt(extendInfo, "VLI", 0);

                    Map<String, String> ret = new HashMap<String, String>();

                    ret.put("NormalResult", buildLoginResult(request.params, OIDToken,
                            nickName, userID, heartbeatInterval, validLoginInterval));
                    ret.put("AppPayConf", appPayConf);

                    // Only token type 1, where the token came from the login info, stores the user
                    // with the new tokens and expiries. With type 2 the stored token was used and
                    // the user is not saved here.
                    if (String.valueOf(1).equals(curTokenType))
                        dm.saveUser(userID, curLoginParam, AccessToken,
                                refreshToken, tokenExpires, refTokenExpires);

                    // App config is saved for both token types, under the package and bound to the
                    // possibly server-corrected userID.
                    dm.saveAppConf(curPackage, appPayConf, userID);
                    request.resultCallback.onResult(200, ret);

                    logText = CommonUtils.format(
                            "recv sso ack: AppPackage=%s, PayConf=%s, TokenExpires=%d:%d, TokenType=%s",
                            curPackage, CommonUtils.truncate(appPayConf), tokenExpires,
                            refTokenExpires, curTokenType);
                    
                    Logger.info(Logger.makeTag("MessageCenter"), logText);
                    
                    // Keep-alive starts only after a successful login, and the return skips the
                    // failure handling below.
                    JJCombPlatService.getInstance().startKeepAlive();
                    return;
                }
            }

            // On failure the user is still recorded with empty tokens and zero expiries, and its
            // app config is cleared. This is skipped when FCU was "0" or the requested user id
            // converted to -1. Example: an FCUParam of {"FCU":0} leaves the stored data untouched.
            if (!"0".equals(curParam) && -1 != curUserID) {
                dm.saveUser(curUserID, curLoginParam, "", "", 0, 0);
                dm.saveAppConf(curPackage, "", curUserID);
            }
            
            // onLogin call
            String paramStr = buildRefreshTokenResult(request.params, "", String.valueOf(header.reserved));
            Logger.warn(Logger.makeTag("MessageCenter"), "---onRecvSSOAuthAck--" + logText + "-----resInfo:" + paramStr);
            // OrderUtil.wrapNormalResult wraps the JSON string into the map form that the callback
            // expects.
            request.resultCallback.onResult(201, OrderUtil.wrapNormalResult(paramStr));
            
        } catch (Exception e) {
            Logger.error(Logger.makeTag("MessageCenter"), "recv server's message exception:" + e.toString());
        }

    }
    
    /**
     * Does nothing when there is no user or no stored refresh token. Builds a ProtoHead with the
     * client id from config, the refresh token, the user id and the login extras. The callback is
     * optional; without one, dealDirectRefreshToken reports nothing when the ack arrives, although
     * onRecvRefreshTokenAck still updates the stored tokens.
     */
    public void refreshToken(String appOrderInfo, final int requestId, final UserConf userConf, final ResultCallback callback) {
            
        if (null == userConf || CommonUtils.isEmpty(userConf.refToken)) {
            return;
        }

        int sdkVersion = JJCombPlatService.getConfig().getClientId();
        String userParam = userConf.loginParam;
              
        ProtoHeadBuilder builder = ProtoHead.newBuilder();
        builder.setClientId(sdkVersion);
        builder.setRefreshToken(userConf.refToken);
        builder.setUserId(CommonUtils.toInt(userConf.userId));
        builder.setExtra(buildLoginInfo(userParam));

        // callback
        PendingRequest request = new PendingRequest();
        request.requestType = RequestType.RefToken;

        if (null != callback) {
            request.resultCallback = callback;
            Logger.info(Logger.makeTag("MessageCenter"), "direct refresh token UserID=" + userConf.userId);
        }
        
        // Host and log level change only when appOrderInfo is non-empty. The timeout is never set
        // on this path, so the last one set applies.
        if (!CommonUtils.isEmpty(appOrderInfo)) {
            applyTestAddress(appOrderInfo);
            applyLogLevel(appOrderInfo);
        }

        // add to send
        ProtoHead body = builder.build();
        sendRequest(sdkVersion, requestId, body.toByteArray(), request);
        Logger.info(Logger.makeTag("MessageCenter"), "add refresh token req: UserID=" + body.getSequence());
    }
    
    /**
     * Sends a numbered remote procedure call. funCallParam1 becomes the call params.
     * funCallParam2, when non-empty, is parsed for DeviceInfo and SoftInfo objects. The function
     * code is stored in params so onRecvComRemoteProcAck can compare it with the code in the ack.
     */
    public void callComRemoteProc(String appOrderInfo, int funcCode, String funCallParam1, String funCallParam2, ResultCallback callback) {        
        int sdkVersion = OrderUtil.getSdkVersion(appOrderInfo);
        int requestId = OrderUtil.getReqType(appOrderInfo);
        String curPackage = OrderUtil.getAppPackage(appOrderInfo);
        int userId = JsonParams.getInt(appOrderInfo, "UserID", 0);
        int gape = OrderUtil.getAppId(appOrderInfo);
        
        // Null parameters become empty strings, so the builder is never given null and the
        // non-empty check on funCallParam2 works.
        if (null == funCallParam1) {
            funCallParam1 = "";
        }
        if (null == funCallParam2) {
            funCallParam2 = "";
        }

        applyTestAddress(appOrderInfo);
        applyLogLevel(appOrderInfo);
        // Remote calls use the short 10-second timeout.
        setConnectTimeout(false);
        
        ComRemoteProcRequestBuilder builder = ComRemoteProcRequest.newBuilder();
        builder.setAppId(gape);
        builder.setAppType(OrderUtil.getAppType(appOrderInfo));
        builder.setFunctionCode(funcCode);
        builder.setParams(funCallParam1);
        
        UserConf userconf = DataManager.getInstance().getUser(String.valueOf(userId));
        
        // A user that DataManager knows by this UserID supplies its stored access token; otherwise
        // a fixed default token string is sent.
        if (null != userconf) {
            builder.setAccessToken(userconf.accToken);
        } else {
            builder.setAccessToken("YOUR_DEFAULT_ACCESS_TOKEN");
        }

        // A user id of 0, which is also the default when the key is missing, leaves the protobuf
        // user id unset.
        if (userId != 0) {
            builder.setUserId(userId);
        }

        if (!CommonUtils.isEmpty(funCallParam2)) {
            DeviceInfo deviceInfo = buildDeviceInfo(funCallParam2);

            if (null != deviceInfo) {
                builder.setDeviceInfo(deviceInfo);
            }
            
            SoftInfo softInfo = buildSoftInfo(funCallParam2);
            
            if (null != softInfo) {
                builder.setSoftInfo(softInfo);
            }
        }
    
        PendingRequest request = new PendingRequest();
        request.resultCallback = callback;
        request.requestType = RequestType.ComRemoteProc;
        // FunctionCode is stored as a decimal string; the ack handler parses it back with
        // Integer.valueOf.
        request.params.put("AppPackage", curPackage);
        request.params.put("FunctionCode", String.valueOf(funcCode));
        
        ComRemoteProcRequest body = builder.build();
        sendRequest(sdkVersion, requestId, body.toByteArray(), request);
        Logger.warn(Logger.makeTag("MessageCenter"), "raise Call ComRemoteProc req: AppID=" + body.getAppId() + ", func=" + funcCode);
    }
    
    /**
     * Requires a stored user for the app package and otherwise returns without calling back. Game,
     * app and user ids come from that user's stored login param. The order detail merges the
     * stored pay config with appPayConfInfo. orderParam is sent as the extended nickname, with
     * null becoming an empty string.
     */
    public void placeOrder(final String appOrderInfo, final String appPayConfInfo,
            final String orderParam, final String resultInfo, final RemoteCallback callback) {
        DataManager dm = DataManager.getInstance();
        int sdkVersion = OrderUtil.getSdkVersion(appOrderInfo);
        int requestId = OrderUtil.getReqType(appOrderInfo);
        String curPackage = OrderUtil.getAppPackage(appOrderInfo);
        UserConf userconf = dm.getUserByPackage(curPackage);
        String logText;

        if (null == userconf) {
            return;
        }

        String loginParam = userconf.loginParam;
        // The stored pay config is merged with this request's pay info, and the merged text is
        // both sent and logged.
        String curOrderDetail = OrderUtil.completeOrder(dm.getPayConf(curPackage), appPayConfInfo);

        PlaceOrderRequestBuilder builder = PlaceOrderRequest.newBuilder();
        builder.setSdkVersion(sdkVersion);
        // AccessToken
        builder.setAccessToken(userconf.accToken);
        builder.setGameId(JsonParams.getInt(loginParam, "GameID", 0));
        builder.setAppId(JsonParams.getInt(loginParam, "AppID", 0));
        builder.setUserId(JsonParams.getInt(loginParam, "UserID", 0));
        builder.setAppOrder(JsonParams.getString(appPayConfInfo, "AppOrder", ""));
        builder.setOrderParam(curOrderDetail);
        builder.setExtNickname((orderParam == null) ? "" : orderParam);
        builder.setAppExtendData(JsonParams.getString(appPayConfInfo, "AppExtendData", ""));
        
        builder.setExtra(buildLoginInfo(loginParam));

        // The params hold what onRecvPlaceOrderAck needs to save the order and build its reply:
        // package, user id, test mode, app order, raw pay parameters and login param. The reply
        // goes through the remote callback, not resultCallback.
        PendingRequest request = new PendingRequest();
        request.remoteCallback = callback;
        request.params.put("AppPackage", curPackage);
        request.params.put("UserID", JsonParams.getString(loginParam, "UserID", ""));
        request.params.put("TestMode", JsonParams.getString(loginParam, "TestMode", "0"));
        request.params.put("AppOrder", JsonParams.getString(appPayConfInfo, "AppOrder", ""));
        request.params.put("OrderParam", appPayConfInfo);
        request.params.put("LoginParam", loginParam);
        request.requestType = RequestType.PlaceOrder;

        if (needPlaceOrder(appPayConfInfo)) {
            PlaceOrderRequest body = builder.build();
            sendRequest(sdkVersion, requestId, body.toByteArray(), request);

            logText = CommonUtils.format(
                    "add place order req: AppPackage=%s, UserID=%d, RealOrderParam=%s",
                    curPackage, body.getUserId(), CommonUtils.truncate(curOrderDetail));
                    
            Logger.info(Logger.makeTag("MessageCenter"), logText);
        } else {
            String PayInfo = OrderUtil.fillPayMethodName(dm.getPayConf(curPackage), appPayConfInfo);
            String infos = OrderUtil.addNickname(PayInfo, loginParam);
            String JJOrder = String.valueOf(System.currentTimeMillis());
            dm.saveOrder(builder.getAppOrder(), PayInfo, JJOrder, JJOrder, builder.getUserId(), curPackage);

            String retInfo = buildPlaceOrderResult(curPackage, request.params.get("TestMode"), builder.getAppOrder(),
                    infos, JJOrder, "",
                    JsonParams.getInt(appPayConfInfo, "PayChannelID", 0));
            try {
                callback.onResult(300, retInfo);
            } catch (RemoteException e) {
                Logger.error(Logger.makeTag("MessageCenter"), "reply bounder exception:" + e.toString());
            }

            logText = CommonUtils.format(
                    "not required to place order for req: AppPackage=%s, UserID=%d, RealOrderParam=%s",
                    curPackage, builder.getUserId(), CommonUtils.truncate(curOrderDetail));
            Logger.info(Logger.makeTag("MessageCenter"), logText);
        }
    }
    
    /**
     * Sends an SSO login. If DataManager does not consider the user valid, token type 1 sends the
     * Token from appLoginInfo; otherwise token type 2 reuses the stored access token.
     * RandomUtils.generate(32) supplies the nonce. FCU defaults to 1 and is read from FCUParam
     * only when that string is non-empty.
     */
    public void ssoLogin(final String appOrderInfo, final String appLoginInfo,
            final String FCUParam, final String userParams, final ResultCallback callback) {
        DataManager dm = DataManager.getInstance();
        int sdkVersion = OrderUtil.getSdkVersion(appOrderInfo);
        int requestId = OrderUtil.getReqType(appOrderInfo);
        String curPackage = OrderUtil.getAppPackage(appOrderInfo);
        int userId = JsonParams.getInt(appLoginInfo, "UserID", 0);
        int fcuFlag = 1; // by default
        String logText;
        String Token;
        
        ExtraInfo extra = buildLoginInfo(appLoginInfo);
        
        SsoLoginRequestBuilder builder = SsoLoginRequest.newBuilder();
        builder.setSdkVersion(sdkVersion);
        builder.setGameId(JsonParams.getInt(appLoginInfo, "GameID", 0));
        builder.setAppId(JsonParams.getInt(appLoginInfo, "AppID", 0));
        builder.setUserId(userId);
        
        // token type 1: token from the login info, 2: stored access token
        if (!dm.isUserValid(String.valueOf(userId))) {
            builder.setTokenType(1);
            Token = JsonParams.getString(appLoginInfo, "Token", "");
            builder.setAccessToken(Token);
        } else {
            UserConf userconf = dm.getUser(String.valueOf(userId));
            builder.setTokenType(2);
            builder.setAccessToken(userconf.accToken);
        }
        
        builder.setNonce(RandomUtils.generate(32));
        builder.setExtra(extra);

        // FCUParam does two jobs: its FCU value decides later failure handling in
        // onRecvSsoAuthAck, and its raw text is sent as the extension set.
        if (!CommonUtils.isEmpty(FCUParam)) {
            fcuFlag = JsonParams.getInt(FCUParam, "FCU", 1);
            ExtensionSet fcuParam = buildFcuParam(FCUParam);
            if (null != fcuParam) {
                builder.setExtensions(fcuParam);
            }
        }

        PendingRequest request = new PendingRequest();
        request.resultCallback = callback;

        request.params.put("AppPackage", curPackage);
        request.params.put("UserID", JsonParams.getString(appLoginInfo, "UserID", ""));
        // The login param is stored after OrderUtil.addEmptyToken. TokenType and the FCU flag are
        // stored as strings, and the ack handler compares them with "1" and "0".
        request.params.put("LoginParam", OrderUtil.addEmptyToken(appLoginInfo));
        request.params.put("TokenType", String.valueOf(builder.getTokenType()));
        request.params.put("FCUParam", String.valueOf(fcuFlag));
        request.requestType = RequestType.SSOLogin;

        // Compares with the user last bound to this package. AppLastLogin is whether that user is
        // still valid, and AppUserChanged is whether its id differs from the one logging in. With
        // no prior user both flags are "false".
        UserConf conf = dm.getUserByPackage(curPackage);
        boolean curIsValid = false;
        boolean curIsDiffUser = false;

        if (null != conf) {
            curIsValid = conf.isValid();
            curIsDiffUser = !conf.userId.equals(String.valueOf(userId));
        }

        request.params.put("AppLastLogin", String.valueOf(curIsValid));
        request.params.put("AppUserChanged", String.valueOf(curIsDiffUser));

        // Test address and log level are read from appLoginInfo, not appOrderInfo, and the
        // 60-second timeout is set before the request is queued.
        applyTestAddress(appLoginInfo);
        applyLogLevel(appLoginInfo);
        setConnectTimeout(true);
        
        SsoLoginRequest body = builder.build();
        sendRequest(sdkVersion, requestId, body.toByteArray(), request);

        logText = CommonUtils.format(
                "add sso req: AppPackage=%s, UserID=%d, TokenType=%d",
                curPackage, body.getUserId(), body.getTokenType());
        Logger.info(Logger.makeTag("MessageCenter"), logText);
        
        logText = CommonUtils.format(
                "IP=[%s:%s], serial=%s, net=%d",
                extra.getIp(), extra.getPort(), extra.getSerial(), extra.getNetworkType());
        Logger.info(Logger.makeTag("MessageCenter"), logText);
    }
    
    /**
     * Answers PayFinNotify requests that carry a callback. The PurchaseData and PurchaseSign
     * stored at send time are echoed in every reply, including null values. Code 800 is sent when
     * the header return code and the ack sequence are both 0; every other outcome sends 801. Parse
     * and callback exceptions are only logged.
     */
    public void onRecvPayFinNotifyAck(final PacketHeader header, byte[] buffer, final PendingRequest request) {
        
        // deal callback
        if (null == request) {
            return;
        }

        if (null == request.resultCallback) {
            return;
        }
        
        if (request.requestType != RequestType.PayFinNotify) {
            return;
        }
        
        PayFinNotifyAck ack;
        String logText;
        int RetCode;
        Map<String, String> ret = new HashMap<String, String>();
        ret.put("PurchaseData", request.params.get("PurchaseData"));
        ret.put("PurchaseSign", request.params.get("PurchaseSign"));

        try {

            if (0 == header.reserved) {
                // body
                ack = PayFinNotifyAck.parseFrom(buffer);
                if (0 == ack.getSequence()) {
                    // convert success
                    
                    RetCode = ack.getSequence();
                    if (0 == RetCode) {
                        request.resultCallback.onResult(800, ret);
                    } else {
                        request.resultCallback.onResult(RetCode, ret);
                    }
                    
                    logText = CommonUtils.format("recv payFinNotify ack: retCode=%d", RetCode);
                    Logger.info(Logger.makeTag("MessageCenter"), logText);
                    return;
                }
            }

            request.resultCallback.onResult(801, ret);

        } catch (Exception e) {
            Logger.error(Logger.makeTag("MessageCenter"), "recv server's message exception:" + e.toString());
        }

    }
    
    /**
     * Needs a stored user for the package and returns silently otherwise. Ids and token come from
     * that user. The JJ order sent as order info is looked up in DataManager by the app order
     * taken from appPayConfInfo.
     */
    public void queryOrderStat(String appOrderInfo, String appPayConfInfo,
            String PayInfo, String OrderInfo, RemoteCallback callback) {
        DataManager dm = DataManager.getInstance();
        int sdkVersion = OrderUtil.getSdkVersion(appOrderInfo);
        int requestId = OrderUtil.getReqType(appOrderInfo);
        String curPackage = OrderUtil.getAppPackage(appOrderInfo);
        UserConf userconf = dm.getUserByPackage(curPackage);
        String logText;
        
        if (null == userconf) {
            return;
        }
        
        String loginParam = userconf.loginParam;
        String mAppOrder = JsonParams.getString(appPayConfInfo, "AppOrder", "");
        
        QueryOrderStatRequestBuilder builder = QueryOrderStatRequest.newBuilder();

        builder.setSdkVersion(sdkVersion);
        // AccessToken
        builder.setAccessToken(userconf.accToken);
        builder.setGameId(JsonParams.getInt(loginParam, "GameID", 0));
        builder.setAppId(JsonParams.getInt(loginParam, "AppID", 0));
        builder.setUserId(JsonParams.getInt(loginParam, "UserID", 0));
        builder.setAppOrder(mAppOrder);
        builder.setOrderInfo(dm.getJjOrder(mAppOrder));
        builder.setExtra(buildLoginInfo(loginParam));

        PendingRequest request = new PendingRequest();
        request.remoteCallback = callback;
        request.params.put("AppPackage", curPackage);
        request.params.put("UserID", JsonParams.getString(loginParam, "UserID", ""));
        // AppOrder is stored so the ack reply can name the app order; the JJ order in that reply
        // comes from the ack itself.
        request.params.put("AppOrder", mAppOrder);
        request.requestType = RequestType.QueryOrderStat;

        QueryOrderStatRequest body = builder.build();
        sendRequest(sdkVersion, requestId, body.toByteArray(), request);

        logText = CommonUtils.format(
                "add query order status req: AppPackage=%s, UserID=%d, OrderParam=%s, appOrder=%s, jjOrder=%s",
                curPackage, body.getUserId(), appPayConfInfo, mAppOrder, body.getJJOrder());
        Logger.info(Logger.makeTag("MessageCenter"), logText);
    }
    
    /**
     * Reports a finished purchase. The Receipt field of OrderInfo, if present, is split as a
     * &-separated key=value list to extract PurchaseData and PurchaseSign. Example:
     * "PurchaseData=abc&PurchaseSign=xyz" gives "abc" and "xyz". The raw Receipt string is also
     * sent unchanged in the request.
     */
    public void payFinNotify(final String appOrderInfo, final String OrderInfo,
            final String appPayConfInfo, final String PayInfo, final ResultCallback callback) {
        
        DataManager dm = DataManager.getInstance();
        int sdkVersion = OrderUtil.getSdkVersion(appOrderInfo);
        int requestId = OrderUtil.getReqType(appOrderInfo);
        String curPackage = OrderUtil.getAppPackage(appOrderInfo);
        String logText;
        String purchaseData = null;
        String purchaseSign = null;

        String curTempInfo = (String) JsonParams.parseToMap(OrderInfo).get("Receipt");
        if (!CommonUtils.isEmpty(curTempInfo)) {
            Map<String, String> dataAndSign = KeyValueParser.parse(curTempInfo, "&", "=");
            purchaseData = dataAndSign.get("PurchaseData");
            purchaseSign = dataAndSign.get("PurchaseSign");
        }
        
        UserConf userconf = dm.getUserByPackage(curPackage);

        // user not logged in
        if (null == userconf) {
            Map<String, String> ret = new HashMap<String, String>();
            ret.put("PurchaseData", (null == purchaseData) ? "" : purchaseData);
            ret.put("PurchaseSign", (null == purchaseSign) ? "" : purchaseSign);

            try {
                callback.onResult(5, ret);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            Logger.error(Logger.makeTag("MessageCenter"), "payFinNotify fail for user not login.");
            return;
        }
        
        String loginParam = userconf.loginParam;
        PayFinNotifyRequestBuilder builder = PayFinNotifyRequest.newBuilder();

        builder.setSdkVersion(sdkVersion);
        builder.setAccessToken(userconf.accToken);
        builder.setGameId(JsonParams.getInt(loginParam, "GameID", 0));
        builder.setAppId(JsonParams.getInt(loginParam, "AppID", 0));
        builder.setUserId(JsonParams.getInt(loginParam, "UserID", 0));
        builder.setAppOrder(JsonParams.getString(OrderInfo, "AppOrder", ""));
        builder.setJJOrder(JsonParams.getString(OrderInfo, "JJOrder", ""));
        builder.setProductId(JsonParams.getString(OrderInfo, "ProductID", ""));
        builder.setTransactId(JsonParams.getString(OrderInfo, "TransactID", ""));
        builder.setTransactDate(JsonParams.getString(OrderInfo, "TransactDate", ""));
        builder.setReceipt(JsonParams.getString(OrderInfo, "Receipt", ""));
        // RelyFlag defaults to 0 when OrderInfo does not carry it.
        builder.setRelyFlag(JsonParams.getInt(OrderInfo, "RelyFlag", 0));

        builder.setExtra(buildLoginInfo(loginParam));

        PendingRequest request = new PendingRequest();
        request.resultCallback = callback;
        // Purchase values are stored as they are, possibly null, and onRecvPayFinNotifyAck echoes
        // them back unchanged.
        request.params.put("PurchaseData", purchaseData);
        request.params.put("PurchaseSign", purchaseSign);
        request.requestType = RequestType.PayFinNotify;

        PayFinNotifyRequest body = builder.build();
        sendRequest(sdkVersion, requestId, body.toByteArray(), request);
        
        logText = CommonUtils.format(
                "add payFinNotify req: PurchaseData=%s, PurchaseSign=%s",
                (null == purchaseData) ? "null" : purchaseData, (null == purchaseSign) ? "null" : purchaseSign);
        Logger.info(Logger.makeTag("MessageCenter"), logText);
    }
    
    /**
     * Handles place-order acks for PlaceOrder requests that carry a remote callback; nothing is
     * reported when the stored UserID converts to -1. On success the pay method name is filled
     * into the original order params, and the nickname from the login param is added. The order is
     * saved with the server's JJ order and order info, and 300 is sent. Otherwise 301 is sent.
     */
    public void onRecvPlaceOrderAck(final PacketHeader header, byte[] buffer, final PendingRequest request) {

        // deal callback
        if (null == request) {
            return;
        }

        if (null == request.remoteCallback) {
            return;
        }

        if (request.requestType != RequestType.PlaceOrder) {
            return;
        }

        DataManager dm = DataManager.getInstance();
        PlaceOrderAck ack;
        String logText;
        
        try {
            int curUserID = CommonUtils.toInt(request.params.get("UserID"));
            if (-1 != curUserID) {
                String curTempInfo = request.params.get("TestMode");
                String mAppPackage = request.params.get("AppPackage");
                String mAppOrder = request.params.get("AppOrder");
                String mOrderParam = request.params.get("OrderParam");
                String mTokenInfo = request.params.get("LoginParam");
                if (0 == header.reserved) {
                    // body
                    ack = PlaceOrderAck.parseFrom(buffer);
                    // The ack's sequence field is its return code; only 0 counts as success.
                    if (0 == ack.getSequence()) {
                        // convert success
                        String JJOrder = ack.getJJOrder();
                        String mPayInfo = ack.getPayInfo();
                        String curOrderInfo = ack.getOrderInfo();
                        int JJPayChannelID = ack.getPayChannelId();

                        String mPayConf = dm.getPayConf(mAppPackage);
                        String curParam = OrderUtil.fillPayMethodName(mPayConf, mOrderParam);
                        String curInfo = OrderUtil.addNickname(curParam, mTokenInfo);

                        // saveOrder keeps the filled order params without the nickname, while the
                        // reply carries the version with the nickname added.
                        dm.saveOrder(mAppOrder, curParam, JJOrder, curOrderInfo, curUserID, mAppPackage);
                        String retInfo = buildPlaceOrderResult(mAppPackage, curTempInfo, mAppOrder,
                                curInfo, JJOrder, mPayInfo,
                                JJPayChannelID);
                        request.remoteCallback.onResult(300, retInfo);

                        logText = CommonUtils.format(
                                "recv place order ack: AppPackage=%s, PayInfo=%s, OrderDetail=%s",
                                mAppPackage, CommonUtils.truncate(mPayInfo), curParam);
                        Logger.info(Logger.makeTag("MessageCenter"), logText);
                        return;
                    }

                }

                // Reached when the header return code is nonzero or the body's sequence is
                // nonzero; both end in the same 301 reply.
                Logger.error(Logger.makeTag("MessageCenter"), "header.param:" + header.reserved);

                String retInfo = buildPlaceOrderResult(mAppPackage, curTempInfo, mAppOrder, "",
                        "", "", -1);
                request.remoteCallback.onResult(301, retInfo);
            }
        } catch (Exception e) {
            Logger.error(Logger.makeTag("MessageCenter"), "recv server's message exception:" + e.toString());
        }

    }
    
    /**
     * Pays through the platform account for the package's stored user and returns silently when
     * there is none. Order ids, auth type and content, and the order sign are read from
     * appPayConfInfo. The auth type string is converted with CommonUtils.toInt.
     */
    public void jjPay(String appOrderInfo, String appPayConfInfo,
            String OrderParam, String PayType, RemoteCallback callback) {
        DataManager dm = DataManager.getInstance();
        int sdkVersion = OrderUtil.getSdkVersion(appOrderInfo);
        int requestId = OrderUtil.getReqType(appOrderInfo);
        String curPackage = OrderUtil.getAppPackage(appOrderInfo);
        String JJPayOrderInfo;
        String mAppOrder;
        String mJJOrder;
        String JJPayAuthType;
        String JJPayAuthContent;
        String JJOrderSign;
        UserConf userconf = dm.getUserByPackage(curPackage);

        if (null == userconf) {
            return;
        }

        String loginParam = userconf.loginParam;
        mAppOrder = JsonParams.getString(appPayConfInfo, "AppOrder", "");
        mJJOrder = JsonParams.getString(appPayConfInfo, "JJOrder", "");
        JJPayAuthType = JsonParams.getString(appPayConfInfo, "PayAuthType", "");
        JJPayAuthContent = JsonParams.getString(appPayConfInfo, "PayAuthContent", "");
        JJOrderSign = JsonParams.getString(appPayConfInfo, "JJOrderSign", "");
        // The order info sent to the server is the pay parameters with sensitive fields removed.
        // The full parameters are kept in PayParam so the ack can echo the order ids.
        JJPayOrderInfo = OrderUtil.removeSensitiveFields(appPayConfInfo);

        JJPayRequestBuilder builder = JJPayRequest.newBuilder();

        builder.setSdkVersion(sdkVersion);
        builder.setAccessToken(userconf.accToken);
        builder.setGameId(JsonParams.getInt(loginParam, "GameID", 0));
        builder.setAppId(JsonParams.getInt(loginParam, "AppID", 0));
        builder.setUserId(JsonParams.getInt(loginParam, "UserID", 0));
        builder.setAppOrder(mAppOrder);
        builder.setJJOrder(mJJOrder);
        builder.setPayOrderInfo(JJPayOrderInfo);
        builder.setPayAuthType(CommonUtils.toInt(JJPayAuthType));
        builder.setPayAuthContent(JJPayAuthContent);
        builder.setJJOrderSign(JJOrderSign);
        builder.setExtData("");
        builder.setExtra(buildLoginInfo(loginParam));

        PendingRequest request = new PendingRequest();
        request.remoteCallback = callback;
        request.params.put("AppPackage", curPackage);
        request.params.put("UserID", JsonParams.getString(loginParam, "UserID", ""));
        request.params.put("PayParam", appPayConfInfo);
        request.requestType = RequestType.JJPay;
        // JJPay uses the 60-second timeout, set before the request is queued.
        setConnectTimeout(true);

        JJPayRequest body = builder.build();
        sendRequest(sdkVersion, requestId, body.toByteArray(), request);

        OrderParam = CommonUtils.format(
                "add jjpay req: AppPackage=%s, UserID=%d, PayOrderInfo=%s, appOrder=%s, jjOrder=%s, jjOrderSign=%s",
                curPackage, body.getUserId(),
                JJPayOrderInfo, mAppOrder, mJJOrder, JJOrderSign);
        Logger.info(Logger.makeTag("MessageCenter"), OrderParam);
    }
    
    /**
     * Asks the server for user parameters. The package's stored user is required and supplies the
     * token and login extras. paramA to paramC are passed through unchanged.
     */
    public void askUserParam(String appOrderInfo, String paramA,
            String paramB, String paramC, ResultCallback callback) {
        DataManager dm = DataManager.getInstance();
        int sdkVersion = OrderUtil.getSdkVersion(appOrderInfo);
        int requestId = OrderUtil.getReqType(appOrderInfo);
        String curPackage = OrderUtil.getAppPackage(appOrderInfo);
        int userId = JsonParams.getInt(appOrderInfo, "UserID", 0);
        UserConf userconf = dm.getUserByPackage(curPackage);
        String logText;

        if (null == userconf) {
            return;
        }

        String loginParam = userconf.loginParam;
        AskParamRequestBuilder builder = AskParamRequest.newBuilder();

        builder.setSdkVersion(sdkVersion);
        // AccessToken
        builder.setAccessToken(userconf.accToken);

        // A UserID of 0 in appOrderInfo, or no UserID at all, takes game, app and user ids from
        // the stored login param; any other value takes game and app ids from appOrderInfo along
        // with that user id.
        if (userId == 0) {
            builder.setGameId(JsonParams.getInt(loginParam, "GameID", 0));
            builder.setAppId(JsonParams.getInt(loginParam, "AppID", 0));
            builder.setUserId(JsonParams.getInt(loginParam, "UserID", 0));
        } else {
            builder.setGameId(JsonParams.getInt(appOrderInfo, "GameID", 0));
            builder.setAppId(JsonParams.getInt(appOrderInfo, "AppID", 0));
            builder.setUserId(userId);
        }

        builder.setParamA(paramA);
        builder.setParamB(paramB);
        builder.setParamC(paramC);
        builder.setExtra(buildLoginInfo(loginParam));

        PendingRequest request = new PendingRequest();
        request.resultCallback = callback;
        request.params.put("AppPackage", curPackage);
        // The UserID kept in params is always the stored login param's user id, even when
        // appOrderInfo supplied a different one.
        request.params.put("UserID", JsonParams.getString(loginParam, "UserID", ""));
        request.requestType = RequestType.AskParam;

        AskParamRequest body = builder.build();
        sendRequest(sdkVersion, requestId, body.toByteArray(), request);

        logText = CommonUtils.format(
                "add ask user param req: AppPackage=%s, UserID=%d",
                curPackage, body.getUserId());
        Logger.info(Logger.makeTag("MessageCenter"), logText);
    }
    
    /**
     * Handles order-status acks for QueryOrderStat requests that carry a remote callback. On
     * success it saves the status against the JJ order and replies 500 with the server's order
     * info. Failures reply with empty orders and status -1 under code 501, or 502 when the header
     * return code is 20013.
     */
    public void onRecvQueryOrderStatAck(final PacketHeader header, byte[] buffer, final PendingRequest request) {
        if (null == request) {
            return;
        }
        
        if (null == request.remoteCallback) {
            return;
        }
        
        if (request.requestType != RequestType.QueryOrderStat) {
            return;
        }
        
        QueryOrderStatAck ack;
        DataManager dm = DataManager.getInstance();
        String JJOrder;
        int OrderStatus;
        String OrderInfo;
        String logText;
        
        try {
            String curPackage = request.params.get("AppPackage");
            String curOrder = request.params.get("AppOrder");
            if (0 == header.reserved) {
                // body
                ack = QueryOrderStatAck.parseFrom(buffer);
                if (0 == ack.getSequence()) {
                    // convert success
                    JJOrder = ack.getJJOrder();
                    OrderStatus = ack.getOrderStatus();
                    OrderInfo = ack.getOrderInfo();

                    // The status is stored under the JJ order returned by the server, not the app
                    // order kept in params.
                    dm.setOrderStatus(JJOrder, OrderStatus);

                    String retInfo = buildOrderStatusResult(curPackage, curOrder, JJOrder, OrderInfo,
                            OrderStatus);
                    request.remoteCallback.onResult(500, retInfo);

                    logText = CommonUtils.format(
                            "recv query order status ack: AppPackage=%s, OrderInfo=%s, appOrder=%s, jjOrder=%s, OrderStatus=%d",
                            curPackage, OrderInfo, curOrder, JJOrder, OrderStatus);
                    Logger.info(Logger.makeTag("MessageCenter"), logText);
                    return;
                }
            }

            // A body with a nonzero sequence also ends here and always gets 501, because only the
            // header return code is compared with 20013.
            int tmpCode = 501;
            if (header.reserved == 20013)
                tmpCode = 502;

            String retInfo = buildOrderStatusResult(curPackage, curOrder, "", "", -1);
            request.remoteCallback.onResult(tmpCode, retInfo);

        } catch (Exception e) {
            Logger.error(Logger.makeTag("MessageCenter"), "recv server's message exception:" + e.toString());
        }

    }

    /**
     * Requests the gold balance for the package's stored user, with GoldType fixed at 0. It
     * returns silently when no user is stored, and the host and timeout are left as the last
     * request set them.
     */
    public void fetchGold(String appOrderInfo, String appPayConfInfo,
            String OrderParam, String PayInfo, RemoteCallback callback) {
        DataManager dm = DataManager.getInstance();
        int sdkVersion = OrderUtil.getSdkVersion(appOrderInfo);
        int requestId = OrderUtil.getReqType(appOrderInfo);
        String curPackage = OrderUtil.getAppPackage(appOrderInfo);
        UserConf userconf = dm.getUserByPackage(curPackage);
        String GoldOrderParam;

        if (null == userconf) {
            return;
        }

        String loginParam = userconf.loginParam;
        FetchGoldRequestBuilder builder = FetchGoldRequest.newBuilder();

        builder.setSdkVersion(sdkVersion);
        // AccessToken
        builder.setAccessToken(userconf.accToken);
        builder.setGameId(JsonParams.getInt(loginParam, "GameID", 0));
        builder.setAppId(JsonParams.getInt(loginParam, "AppID", 0));
        builder.setUserId(JsonParams.getInt(loginParam, "UserID", 0));
        builder.setGoldType(0);
        builder.setExtra(buildLoginInfo(loginParam));

        PendingRequest request = new PendingRequest();
        request.remoteCallback = callback;
        request.params.put("AppPackage", curPackage);
        request.params.put("UserID", JsonParams.getString(loginParam, "UserID", ""));
        request.requestType = RequestType.FetchGold;

        FetchGoldRequest body = builder.build();
        sendRequest(sdkVersion, requestId, body.toByteArray(), request);

        GoldOrderParam = CommonUtils.format(
                "add fetch user gold req: AppPackage=%s, UserID=%d",
                curPackage, body.getUserId());
        Logger.info(Logger.makeTag("MessageCenter"), GoldOrderParam);
    }

    /**
     * Generic server function call. Game, app and user ids come from appOrderInfo, and the login
     * extras are built from an empty param. funCallParam2 is passed raw as extensions when
     * non-empty. Nulls become empty strings first, and the short timeout is used.
     */
    public void callServFunc(String appOrderInfo, String funCall,
            String funCallParam1, String funCallParam2, ResultCallback callback) {
        int sdkVersion = OrderUtil.getSdkVersion(appOrderInfo);
        int requestId = OrderUtil.getReqType(appOrderInfo);
        String curPackage = OrderUtil.getAppPackage(appOrderInfo);
        int userId = JsonParams.getInt(appOrderInfo, "UserID", 0);

        if (null == funCallParam1) {
            funCallParam1 = "";
        }

        if (null == funCallParam2) {
            funCallParam2 = "";
        }

        applyTestAddress(appOrderInfo);
        applyLogLevel(appOrderInfo);
        setConnectTimeout(false);

        CallServFuncRequestBuilder builder = CallServFuncRequest.newBuilder();
        builder.setSdkVersion(sdkVersion);
        builder.setGameId(JsonParams.getInt(appOrderInfo, "GameID", 0));
        builder.setAppId(JsonParams.getInt(appOrderInfo, "AppID", 0));
        builder.setUserId(userId);
        builder.setFuncName(funCall);
        builder.setFuncParam(funCallParam1);
        builder.setExtParam("");
        builder.setExtra(buildLoginInfo(""));

        // The token depends on the function name. Bind actions use the stored token of a known
        // nonzero user and otherwise a fixed default. "SCI" uses its own fixed token, and every
        // other name uses the default token.
        if (JJCombPlatService.getInstance().isBindAction(funCall)) {
            UserConf userconf = DataManager.getInstance().getUser(String.valueOf(userId));
            if (null != userconf && userId != 0) {
                builder.setAccessToken(userconf.accToken);
            } else {
                builder.setAccessToken("YOUR_DEFAULT_ACCESS_TOKEN");
            }
        } else if (funCall.equals("SCI")) {
            builder.setAccessToken("YOUR_SCI_ACCESS_TOKEN");
        } else {
            builder.setAccessToken("YOUR_DEFAULT_ACCESS_TOKEN");
        }

        if (!CommonUtils.isEmpty(funCallParam2)) {
            ExtensionSet fcuParam = buildFcuParam(funCallParam2);
            if (null != fcuParam) {
                builder.setExtensions(fcuParam);
            }
        }

        // callback & params
        PendingRequest request = new PendingRequest();
        request.resultCallback = callback;
        request.requestType = RequestType.CallServFunc;

        request.params.put("AppPackage", curPackage);
        // The FuncParam key holds the function name, not the parameter, and the failure path reads
        // it back.
        request.params.put("FuncParam", funCall);

        CallServFuncRequest body = builder.build();
        sendRequest(sdkVersion, requestId, body.toByteArray(), request);
        Logger.warn(Logger.makeTag("MessageCenter"), "raise Call Server function req: AppID=" + body.getAppId() + ", func=" + funCall);

    }

    /**
     * Reduces the ack to one RC and user id for dealDirectRefreshToken. It runs without a type or
     * callback check, so a successful ack updates stored tokens even when no one is told. The type
     * and callback checks happen later, inside dealDirectRefreshToken.
     */
    public void onRecvRefreshTokenAck(final PacketHeader header, byte[] buffer, final PendingRequest request) {
        if (null == request) {
            return;
        } 
        
        DataManager dm = DataManager.getInstance();
        RefreshTokenAck ack;
        int curUserID = 0;
        int RC;
        String AccessToken;
        String refreshToken;
        int AccExpires;
        int RefExpires;
        String curInfo;
        
        try {
            if (0 == header.reserved) {
                // body
                ack = RefreshTokenAck.parseFrom(buffer);

                // Sequence 0 stores the new tokens and expiries for the user id in the ack and
                // reports RC 0.
                if (0 == ack.getSequence()) {
                    AccessToken = ack.getAccessToken();
                    refreshToken = ack.getRefToken();
                    curUserID = ack.getUserId();
                    AccExpires = ack.getAccExpires();
                    RefExpires = ack.getRefExpires();
                    curInfo = ack.getDummy();

                    dm.updateUserTokens(curUserID, AccessToken, refreshToken, AccExpires, RefExpires);

                    Logger.info(Logger.makeTag("MessageCenter"),
                            "recv refresh token ack: UserID=" + curUserID + ", Dummy=" + curInfo);
                    RC = 0;
                } else {
                    curUserID = ack.getUserId();
                    Logger.debug(Logger.makeTag("MessageCenter"), "refresh token failed:" + curUserID);

                    // A body with a nonzero sequence reports that code together with the ack's
                    // user id.
                    RC = ack.getSequence();
                }

            } else {
                // A nonzero header return code becomes the RC, and the user id is reported as 0.
                RC = header.reserved;
                Logger.debug(Logger.makeTag("MessageCenter"), "refresh token failed param:" + header.reserved);
                curUserID = 0;
            }
        } catch (Exception e) {
            Logger.error(Logger.makeTag("MessageCenter"), "recv server's message exception:" + e.toString());
            // A parse or storage exception is reported as RC -1, with curUserID holding whatever
            // had been read so far, if anything.
            RC = -1;
        }

        dealDirectRefreshToken(RC, curUserID, request);
    }

    /**
     * Handles JJPay acks for JJPay requests that carry a remote callback. Success sends 700 with
     * the response text and remaining balance. Failure sends 701 with rest -1 and an error code.
     * That code is the ack's sequence when a body was parsed, otherwise the header return code.
     */
    public void onRecvJJPayAck(final PacketHeader header, byte[] buffer, final PendingRequest request) {
        if (null == request) {
            return;
        }

        if (null == request.remoteCallback) {
            return;
        }

        if (request.requestType != RequestType.JJPay) {
            return;
        }

        JJPayAck ack;
        String mAppPackage;
        String tmpParam;
        int rc = 0;
        String logText;
        String jjResponse;
        int rest;

        try {
            mAppPackage = request.params.get("AppPackage");
            tmpParam = request.params.get("PayParam");
            if (0 == header.reserved) {
                // body
                ack = JJPayAck.parseFrom(buffer);
                if (0 == ack.getSequence()) {
                    // convert success
                    jjResponse = ack.getResponseDesc();
                    rest = ack.getRest();

                    // Error code 0 marks success in the reply JSON; the order ids come from the
                    // stored PayParam, not from the ack.
                    String retInfo = buildJJPayResult(mAppPackage, tmpParam, jjResponse, rest, 0);
                    request.remoteCallback.onResult(700, retInfo);

                    logText = CommonUtils.format(
                            "recv JJPay ack: AppPackage=%s, PayParam=%s, responseDesc=%s, rest=%d",
                            mAppPackage, tmpParam, jjResponse, rest);
                    Logger.info(Logger.makeTag("MessageCenter"), logText);
                    return;
                }
                rc = ack.getSequence();
            } else {
                rc = header.reserved;
                Logger.error(Logger.makeTag("MessageCenter"), "JJ pay failed, rc=" + rc);
            }

            String retInfo = buildJJPayResult(mAppPackage, tmpParam, "", -1, rc);
            request.remoteCallback.onResult(701, retInfo);

        } catch (Exception e) {
            Logger.error(Logger.makeTag("MessageCenter"), "recv server's message exception:" + e.toString());
        }

    }

    /**
     * Handles gold acks for FetchGold requests that carry a remote callback. The reply JSON always
     * holds the package and user id. UserGold is added only on success, which sends code 600; any
     * other outcome sends 601 without a gold value.
     */
    public void onRecvFetchGoldAck(final PacketHeader header, byte[] buffer, final PendingRequest request) {
        if (null == request) {
            return;
        }

        if (null == request.remoteCallback) {
            return;
        }

        if (request.requestType != RequestType.FetchGold) {
            return;
        }

        FetchGoldAck ack;
        int rest;
        int userID;
        String mAppPackage;
        String logText;

        try {
            mAppPackage = request.params.get("AppPackage");
            // The user id round-trips through CommonUtils.toInt, so the echoed UserID is the
            // converted value, not the stored string.
            userID = CommonUtils.toInt(request.params.get("UserID"));
            Map<String, String> ret = new HashMap<String, String>();
            ret.put("AppPackage", mAppPackage);
            ret.put("UserID", String.valueOf(userID));
            if (0 == header.reserved) {
                // body
                ack = FetchGoldAck.parseFrom(buffer);
                if (0 == ack.getSequence()) {
                    // convert success
                    rest = ack.getGold();

                    ret.put("UserGold", String.valueOf(rest));
                    String retInfo = JsonParams.toJson(ret);
                    request.remoteCallback.onResult(600, retInfo);

                    logText = CommonUtils.format(
                            "recv fetch user gold ack: AppPackage=%s, UserID=%d, rest=%d",
                            mAppPackage, userID, rest);
                    Logger.info(Logger.makeTag("MessageCenter"), logText);
                    return;
                }
            } else {
                Logger.error(Logger.makeTag("MessageCenter"), "fetch user gold failed, rc=" + header.reserved);
            }

            String retInfo = JsonParams.toJson(ret);
            request.remoteCallback.onResult(601, retInfo);

        } catch (Exception e) {
            Logger.error(Logger.makeTag("MessageCenter"), "recv server's message exception:" + e.toString());
        }

    }

    /**
     * Handles ask-param acks for AskParam requests that carry a callback. Success sends 600 with
     * NormalResult and ExtendResult from the ack. Failures send 601, or 602 when the header return
     * code is 20015.
     */
    public void onRecvAskParamAck(final PacketHeader header, byte[] buffer, final PendingRequest request) {
        if (null == request) {
            return;
        }

        if (null == request.resultCallback) {
            return;
        }

        if (request.requestType != RequestType.AskParam) {
            return;
        }

        AskParamAck ack;
        int userID;
        String mAppPackage;
        String logText;
        String tmpParam;

        try {
            mAppPackage = request.params.get("AppPackage");
            userID = CommonUtils.toInt(request.params.get("UserID"));
            if (0 == header.reserved) {
                // body
                ack = AskParamAck.parseFrom(buffer);
                if (0 == ack.getSequence()) {
                    // convert success
                    tmpParam = ack.getResult();

                    Map<String, String> ret = new HashMap<String, String>();
                    ret.put("NormalResult", tmpParam);
                    ret.put("ExtendResult", ack.getExtendResult());

                    request.resultCallback.onResult(600, ret);

                    logText = CommonUtils.format(
                            "recv ask user param ack: AppPackage=%s, UserID=%d, result=%s",
                            mAppPackage, userID, tmpParam);
                    Logger.info(Logger.makeTag("MessageCenter"), logText);
                    return;
                }
            } else {
                Logger.error(Logger.makeTag("MessageCenter"), "ask user param failed, rc=" + header.reserved);
            }

            int tmpCode = 601;
            if (header.reserved == 20015)
                tmpCode = 602;

            // The failure payload holds only RC set to header.reserved, wrapped into map form by
            // OrderUtil.wrapNormalResult.
            String retInfo = JsonParams.toJson("RC", String.valueOf(header.reserved));

            request.resultCallback.onResult(tmpCode, OrderUtil.wrapNormalResult(retInfo));

        } catch (Exception e) {
            Logger.error(Logger.makeTag("MessageCenter"), "recv server's message exception:" + e.toString());
        }
    }

    /**
     * Dispatches server-function acks by the function name in the ack; the callback is optional
     * because getBatchBroadMsg may send without one. GetBatchBroadMsg results go to
     * dealNormalResult. User actions get code 900 with normal and extended results. Any other name
     * gets no callback but is still logged as a success. A nonzero header return code sends 901.
     */
    public void onRecvCallServFuncAck(final PacketHeader header, byte[] buffer, final PendingRequest request) {

        if (null == request) {
            return;
        }

        if (request.requestType != RequestType.CallServFunc) {
            return;
        }

        DataManager dm = DataManager.getInstance();
        CallServFuncAck ack;
        String curPackage;
        
        try {
            curPackage = request.params.get("AppPackage");

            // The ack sequence is not checked on this path; any parsed body is handled as a
            // success.
            if (0 == header.reserved) {
                // body
                ack = CallServFuncAck.parseFrom(buffer);

                int AppID;
                int UserID;
                String FuncName;
                String NormalResult;
                String ExtendResult;

                AppID = ack.getGameId();
                UserID = ack.getUserId();
                FuncName = ack.getFuncName();
                NormalResult = ack.getResult();
                ExtendResult = ack.getExtendResult();

                if (FuncName.equals("GetBatchBroadMsg")) {
                    dealNormalResult(UserID, NormalResult, request);

                } else if (JJCombPlatService.getInstance().isUserAction(FuncName)) {
                    Map<String, String> param = new HashMap<String, String>();

                    param.put("NormalResult", NormalResult);
                    param.put("ExtendResult", ExtendResult);
                    // the result carries new login tokens for the user
                    if (JJCombPlatService.getInstance().isBindAction(FuncName)
                            || JJCombPlatService.getInstance().isLoginOnlyAction(FuncName)) {

                        // For these actions NormalResult must be JSON. A parse failure throws
                        // JSONException into the catch below, so the 900 callback is skipped.
                        // Missing expiries default to 7200 and 604800, and missing tokens become
                        // empty strings.
                        JSONObject jsonObj = new JSONObject(NormalResult);
                        String curLoginParam;
                        String mSat = jsonObj.optString("SAT", "");
                        String mSrft = jsonObj.optString("SRFT", "");
                        int mSatvt = jsonObj.optInt("SATVT", 7200);
                        int mSrftvt = jsonObj.optInt("SRFTVT", 604800);
                        String mNic = jsonObj.optString("NIC", "");

                        // A new login param is built from the ack; the ack's game id fills both
                        // AppID and GameID, together with the user id and nickname.
                        curLoginParam = JsonParams.toJson(
                           StringPair.of("AppID", String.valueOf(AppID)),
                           StringPair.of("GameID", String.valueOf(AppID)),
                           StringPair.of("UserID", String.valueOf(UserID)),
                           StringPair.of("Nickname", mNic));
          
                        // The user and app config are saved so the package is bound to this user,
                        // keeping the package's current pay config, and keep-alive then starts as
                        // it does after SSO login.
                        dm.saveUser(UserID, curLoginParam, mSat, mSrft, mSatvt, mSrftvt);

                        String mPayConf = dm.getPayConf(curPackage);
                        dm.saveAppConf(curPackage, mPayConf, UserID);
                        JJCombPlatService.getInstance().startKeepAlive();
                    }

                    if (request.resultCallback != null) {
                        request.resultCallback.onResult(900, param);
                    }

                }
                Logger.info(Logger.makeTag("MessageCenter"), "call server function success: func=" + FuncName
                        + ", result=" + NormalResult);
                return;
            }
            // A nonzero header return code gives the caller RC under NormalResult with code 901.
            String curParam = JsonParams.toJson("RC", String.valueOf(header.reserved));

            Map<String, String> param = new HashMap<String, String>();
            param.put("NormalResult", curParam);
            String curFunc = request.params.get("FuncParam");

            JJCombPlatService.getInstance().isBindAction(curFunc);

            if (request.resultCallback != null) {
                request.resultCallback.onResult(901, param);
            } 
            Logger.error(Logger.makeTag("MessageCenter"), "call server function failed: rc=" + header.reserved);
            
        } catch (Exception e) {
            Logger.error(Logger.makeTag("MessageCenter"), "recv server's message exception:" + e.toString());
        }
    }
    
    /**
     * Handles remote-procedure acks for ComRemoteProc requests that carry a callback. The ack's
     * function code must match the one stored when sending; on a mismatch the handler only logs
     * and sends no callback. On a match it sends 950 with the result. A nonzero header return code
     * sends 951 with RC.
     */
    public void onRecvComRemoteProcAck(final PacketHeader header, byte[] buffer, final PendingRequest request) {
        if (null == request) {
            return;
        }
        
        if (null == request.resultCallback) {
            return;
        }
        
        if (request.requestType != RequestType.ComRemoteProc) {
            return;
        }
        
        ComRemoteProcAck ack;
        int mFuncCode;
        int m_extra;
        
        try {
            // FunctionCode was stored as a decimal string by callComRemoteProc, so Integer.valueOf
            // parses it back.
            mFuncCode = Integer.valueOf(request.params.get("FunctionCode"));
            if (0 == header.reserved) {
                // body
                ack = ComRemoteProcAck.parseFrom(buffer);
                int FuncCode;
                String Result;
                FuncCode = ack.getFunctionCode();
                Result = ack.getResult();
                // The extra value defaults to 0 when the ack does not carry it.
                m_extra = 0;
                if (ack.hasExtra()) {
                    m_extra = ack.getExtra();
                }
                // 1. check funcCode
                if (mFuncCode != FuncCode) {
                    Logger.error(Logger.makeTag("MessageCenter"), "call server ComRemoteProc ack funCode different: req=" + mFuncCode + ", ack=" + FuncCode);
                    
                } else {
                    // 2. ComRemoteProc callback
                    Map<String, String> param = new HashMap<String, String>();
                    param.put("NormalResult", Result);
                    if (request.resultCallback != null) {
                        request.resultCallback.onResult(950, param);
                    }
                    
                    Logger.info(Logger.makeTag("MessageCenter"), "call server ComRemoteProc success: func=" + FuncCode + ", result=" + Result);
                    // 3. funcCode proc
                    if (mFuncCode == 6488065) {

                        DataManager dm = DataManager.getInstance();
                        String curPackage = JJCombPlatService.getInstance().getPackageName();

                        dm.saveAppConf(curPackage, Result, m_extra);
                    }
                }
                
            } else {
                String curParam = JsonParams.toJson("RC", String.valueOf(header.reserved));

                Map<String, String> param = new HashMap<String, String>();
                param.put("NormalResult", curParam);

                if (request.resultCallback != null) {
                    request.resultCallback.onResult(951, param);
                } 
                
                Logger.error(Logger.makeTag("MessageCenter"), "call server ComRemoteProc failed: rc=" + header.reserved);

            }

        } catch (Exception e) {
           Logger.error(Logger.makeTag("MessageCenter"), "recv server's message exception:" + e.toString());
        }

    }
}
