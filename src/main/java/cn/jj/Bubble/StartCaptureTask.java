/*
 * Runnable that opens the zxing CaptureActivity for a result. The intent is built from
 * AppActivity.instance but started from PayCenter.blActivity, so the result returns to that
 * activity.
 */
package cn.jj.Bubble;

import android.content.Intent;

import com.zxing.activity.CaptureActivity;

final class StartCaptureTask implements Runnable {

    @Override
    public void run() {
        Intent scanIntent = new Intent(AppActivity.instance, CaptureActivity.class);
        // request code for the scan result
        PayCenter.blActivity.startActivityForResult(scanIntent,
                12364458);
    }
}
