/*
 * Runnable that puts a given string on the system clipboard, reached through PayCenter.blActivity,
 * and picks the clipboard API by platform level.
 */
package cn.jj.Bubble;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;

final class ClipCopyTask implements Runnable {

    ClipCopyTask(String text) {
        this.text = text;
    }

    final String text;

    @Override
    public void run() {
        // API level 12 and up use the ClipData API with the label "bubbleData", while level 11 and
        // below use the older text-only manager. Any exception is swallowed, so a failed copy
        // leaves no trace.
        if (Build.VERSION.SDK_INT > 11) {
            try {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) PayCenter.blActivity
                        .getSystemService(Context.CLIPBOARD_SERVICE);

                ClipData clip = ClipData.newPlainText("bubbleData", text);
                clipboard.setPrimaryClip(clip);
            } catch (Exception e) {
            }

        } else {
            try {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) PayCenter.blActivity
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(text);
            } catch (Exception e) {
            }
        }
    }
}
