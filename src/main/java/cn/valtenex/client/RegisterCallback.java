/*
 * Turns a raw registration reply into a result for the caller's listener: status 900 with code 0
 * gives result 0 with userId and nickname, otherwise the code is mapped by
 * ResultCodes.mapRegisterCode and the raw code is stored through the client.
 */
package cn.valtenex.client;

import cn.jj.valtenex.client.listener.MapResultListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class RegisterCallback implements MapResultListener {
    
    private final MapResultListener callback;
    final PassportClient client;
    
    RegisterCallback(PassportClient client, MapResultListener callback) {
        this.client = client;
        this.callback = callback;
    }
    
    @Override
    public void onResult(int status, Map data) {
        int resultCode = 0;
        Map<String, Object> map = new HashMap<String, Object>();
        JSONObject json = ResultCodes.toJsonResult(data);
        int code = ResultCodes.getResultCode(json, 1);
        // Unlike UnRegCallback, success does not set the client's userId, so registration leaves
        // isLoggedIn unchanged.
        if (900 == status && 0 == code) {
            map.put("userId", ResultCodes.getPayId(json, 0));
            map.put("nickname", ResultCodes.getNickname(json, null));
        } else {
            resultCode = ResultCodes.mapRegisterCode(code);
            client.putResult(map, code);
        }
        
        callback.onResult(resultCode, map);
    }
    
}
