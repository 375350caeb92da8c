/*
 * Handles a token-check response in one or two rounds. Status 920 asks for a second check: the
 * response's UserID is wrapped in a new JSON body and sent through the owner's requestCheck with
 * both stored ids. That check's result is routed to the listener through ForwardCallback, which
 * reduces it to 0 or 1. Any other status is final: RC is read from the raw map, handed to
 * putResult, passed through defaultCode and delivered.
 */
package cn.valtenex.client;

import cn.jj.valtenex.client.listener.MapResultListener;
import cn.jj.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Token验证回调
 * 920 时携带 UserID 再次请求，结果经 ForwardCallback 转发；否则按 RC 返回错误
 */
class TokenCallback implements MapResultListener {
    final PassportClient owner;
    private final int firstId;
    private final int secondId;
    private final MapResultListener callback;

    TokenCallback(PassportClient passportClient, int i, int i2, MapResultListener mapResultListener) {
        this.owner = passportClient;
        this.firstId = i;
        this.secondId = i2;
        this.callback = mapResultListener;
    }

    @Override
    public void onResult(int i, Map map) {
        Map hashMap = new HashMap();
        if (920 == i) {
            // UserID is parsed from its string form, so a missing key becomes "null" and
            // Integer.valueOf throws. RC below works the same way.
            int userId = Integer.valueOf(String.valueOf(map.get("UserID"))).intValue();
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("UserID", userId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // On this path the listener is not called directly; it is handed to ForwardCallback
            // together with the follow-up check.
            this.owner.requestCheck(jSONObject.toString(), this.firstId, this.secondId, 1, new ForwardCallback(this, this.callback));
        } else {
            Logger.log(Logger.getTag("CommonCltUsr"), "TokenLog---onActionFinish--retCode:" + i + ", result:" + map.toString());
            int resultCode = Integer.valueOf(String.valueOf(map.get("RC"))).intValue();
            this.owner.putResult(hashMap, resultCode);
            // putResult receives the raw RC before defaultCode reassigns it.
            resultCode = ResultCodes.defaultCode(resultCode, 1);
            this.callback.onResult(resultCode, hashMap);
        }
    }
}
