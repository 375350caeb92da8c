/*
 * Runnable that shows a short fixed Chinese message as a toast on AppActivity.instance.
 */
package cn.jj.Bubble;

import android.widget.Toast;

final class WechatVersionTooLowToast implements Runnable {

    @Override
    public void run() {
        Toast.makeText(AppActivity.instance, "微信版本太低",
                Toast.LENGTH_SHORT).show();
    }
}
