/*
 * Dialog button handler whose click does nothing, for buttons that should only close or be
 * ignored.
 */
package cn.jj.Bubble;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final PayCenter center;
    NoOpClickListener(PayCenter center) {
        this.center = center;
    }
    public void onClick(DialogInterface dialog, int which) {
    }
}
