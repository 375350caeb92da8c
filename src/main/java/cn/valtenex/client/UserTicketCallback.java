/*
 * Adapts the answer to a ticket check for the wrapped listener, where status 600 alone means
 * success. On success the listener gets code 0 and the map that parseTicket builds from the JSON
 * body. Any other status yields a code taken from the body's result code, falling back to 1, and a
 * fresh map that the owner's putResult fills from that same code.
 */
package cn.valtenex.client;

import cn.jj.valtenex.client.listener.MapResultListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 票据校验回调：600 时解析票据信息，否则返回错误码
 */
class UserTicketCallback implements MapResultListener {
    final PassportClient owner;
    private final MapResultListener callback;

    UserTicketCallback(PassportClient passportClient, MapResultListener mapResultListener) {
        this.owner = passportClient;
        this.callback = mapResultListener;
    }

    @Override
    public void onResult(int i, Map map) {
        // Left at 0 only on the 600 path; the failure path always reassigns it.
        int code = 0;
        Map hashMap = new HashMap();
        JSONObject toJsonResult = ResultCodes.toJsonResult(map);
        // Success is status 600 alone; the result code is ignored then.
        if (600 == i) {
            hashMap = ResultCodes.parseTicket(toJsonResult);
        } else {
            // The failure code falls back to 1 when the response has none.
            code = ResultCodes.defaultCode(ResultCodes.getResultCode(toJsonResult, 1), 1);
            // Unlike the other callbacks, the map receives the converted code, not the raw server
            // code.
            this.owner.putResult(hashMap, code);
        }
        this.callback.onResult(code, hashMap);
    }
}
