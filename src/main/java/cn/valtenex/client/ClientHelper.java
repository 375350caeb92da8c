/*
 * Static launchers that each start a new background thread running a task object that holds the
 * caller's listener. sendCommonRequest funnels into sendRequest, which runs an InvokeTask.
 * launchCommonClient runs an ActivityOrderTask and sendClientRequest runs an AccountQueryTask.
 * Each launcher returns before the request finishes and silently does nothing when its context or
 * activity, or its listener, is null. buildRequestParams is a separate helper that forms a request
 * body from the package name, the service's SDK version and a request type.
 */
package cn.valtenex.client;

import android.app.Activity;
import android.content.Context;

import cn.jj.valtenex.client.listener.MapResultListener;
import cn.jj.valtenex.client.listener.StringResultListener;
import cn.jj.valtenex.service.JJCombPlatService;
import cn.jj.util.JsonParams;
import cn.jj.util.Logger;
import cn.jj.cache.StringPair;

public class ClientHelper {
    /**
     * Builds the request body from three string fields: AppPackage, SdkVersion and ReqType. For
     * example, requestType = 8 gives ReqType "8".
     */
    public static String buildRequestParams(Context context, int requestType) {
        // The SDK version comes from the JJCombPlatService singleton, so that instance must be
        // obtainable whenever a body is built.
        int sdkVersion = JJCombPlatService.getInstance().getSdkVersion();
        return JsonParams.build(StringPair.of("AppPackage", context
                .getPackageName()), StringPair.of("SdkVersion", String
                .valueOf(sdkVersion)), StringPair.of("ReqType",
                String.valueOf(requestType)));
    }

    public static void launchCommonClient(Activity activity, String orderData, String extra,
                                          StringResultListener stringResultListener) {
        // A null activity or listener drops the call with no thread started and no callback.
        if (activity != null && stringResultListener != null) {
            String tag = Logger.getTag("CommonClient");
            new Thread(new ActivityOrderTask(activity, tag, orderData, stringResultListener, extra)).start();
        }
    }

    public static void sendCommonRequest(Context context, String url, int funcCode, String body, String additionalInfo,
                                         MapResultListener mapResultListener) {
        // Example: funcCode 1024 travels as api "1024".
        String api = String.valueOf(funcCode);
        String tag = Logger.getTag("CommonClient");
        // Always sends request type 8; the function code travels as its decimal string.
        sendRequest(context, tag, 8, url, api, body, additionalInfo, mapResultListener);
    }

    public static void sendRequest(Context context, String tag, int type, String url, String api, String body,
                                   String additionalInfo, MapResultListener mapResultListener) {
        if (context != null && mapResultListener != null) {
            // Each call gets its own new thread, with no pooling or limit on how many run at once.
            new Thread(new InvokeTask(context, tag, mapResultListener, type, url, api, body, additionalInfo)).start();
        }
    }

    public static void sendClientRequest(Context context, String userData, String extra, MapResultListener mapResultListener) {
        // Same null guard as the other launchers: nothing runs and the listener is never told.
        if (context != null && mapResultListener != null) {
            String tag = Logger.getTag("CommonClient");
            new Thread(new AccountQueryTask(context, tag, userData, mapResultListener, extra)).start();
        }
    }
}
