/*
 * Dialog button handler that dismisses the dialog and asks PayCenter to install an APK that is
 * already cached for the URL and hash. If that fails, it reports status -1 and starts
 * DownloadServices with the URL and hash as extras; on success it reports -2.
 */
package cn.jj.Bubble;

import android.content.DialogInterface;
import android.content.Intent;

class DownloadClickListener implements DialogInterface.OnClickListener {
    final String fileUrl;
    final String hashCode;
    final PayCenter center;
    DownloadClickListener(PayCenter center, String fileUrl,String hashCode) {
        this.center = center;
        this.fileUrl = fileUrl;
        this.hashCode = hashCode;
    }
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // installCachedApk returning false is the only case that starts a download, and the
        // service reads the extras under the keys "FileURL" and "HashCode".
        if (!this.center.installCachedApk(fileUrl, hashCode)) {
            // download
            EventCenter.setDownloadStatus(-1);

            Intent intent = new Intent(PayCenter.blActivity,
                    DownloadServices.class);
            intent.putExtra("FileURL", fileUrl);
            intent.putExtra("HashCode", hashCode);
            PayCenter.blActivity.startService(intent);
        } else {
            EventCenter.setDownloadStatus(-2);
        }
    }
}
