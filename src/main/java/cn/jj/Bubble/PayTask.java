/*
 * Runnable that hands authInfo and true to the com.alipay.sdk class c through its method a. The
 * returned string is posted to PayCenter's handler as message 1.
 */
package cn.jj.Bubble;

import android.os.Message;

class PayTask implements Runnable {
    final PayCenter center;
    PayTask(PayCenter center,String authInfo) {
        this.center = center;
        this.authInfo=authInfo;
    }
    final String authInfo;
    public void run() {
        // 调用 com.alipay.sdk 接口，结果交给 handler
        com.alipay.sdk.app.c alipay = new com.alipay.sdk.app.c(PayCenter.blActivity);
        String result = alipay.a(authInfo, true);

        Message msg = new Message();
        // what = 1 is the code that PayCenter's handler uses to recognise this result; obj carries
        // the raw returned string.
        msg.what = 1;
        msg.obj = result;
        this.center.handler.sendMessage(msg);
    }
}
