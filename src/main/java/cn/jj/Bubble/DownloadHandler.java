/*
 * Runs on the handler's thread and turns DownloadTask messages into notification text and
 * EventCenter status codes: -3 means failure, -2 means the download is complete, and any other
 * value is a progress percentage. On completion the file must match service.fileHash by MD5 and
 * pass PayCenter.isOwnPackage before the installer is opened. Both final codes stop the service.
 */
package cn.jj.Bubble;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;

class DownloadHandler extends Handler {
	final DownloadServices service;

	DownloadHandler(DownloadServices outerService) {
		service = outerService;
	}

	// -3: download failed, -2: download finished, otherwise progress in percent
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -3:
			service.notification.showMessage(service.getString(R.string.download_file_failed));
			EventCenter.setDownloadStatus(-3);
			service.stopSelf();
			break;
		case -2:
			// getFile returns null unless the task marked itself finished, so a null file is
			// reported as a failure.
			File file = service.downloadTask.getFile();
			if (file == null) {
				service.notification.showMessage(service.getString(R.string.download_file_failed));
				EventCenter.setDownloadStatus(-3);
			} else {
				String hash = Utils.fileMd5(file.getAbsolutePath());
				// Both the hash match and the package check must pass. If either fails, the
				// outcome is reported as -3 and the file is never opened.
				if (hash != null && hash.equals(service.fileHash) && PayCenter.isOwnPackage(service, file)) {
					Uri uri = Uri.fromFile(file);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(uri,
							"application/vnd.android.package-archive");
					// Tapping the notification later opens the same installer view as the direct
					// launch below.
					service.pendingIntent = PendingIntent.getActivity(service, 0, intent, 0);
					service.notification.setPendingIntent(service.pendingIntent);
					service.notification.showMessage(service.getString(R.string.download_success));
					Intent startIntent = new Intent();
					// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
					// Service context, not from an Activity.
					startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startIntent.setAction(Intent.ACTION_VIEW);
					startIntent.setDataAndType(uri,
							"application/vnd.android.package-archive");
					service.startActivity(startIntent);
					EventCenter.setDownloadStatus(-2);
				} else {
					service.notification.showMessage(service.getString(R.string.download_file_failed));
					EventCenter.setDownloadStatus(-3);
				}
			}
			service.stopSelf();
			break;

		default:
			// Progress updates leave the service running; only -3 and -2 stop it.
			service.notification.updateProgress(msg.what);
			EventCenter.setDownloadStatus(msg.what);
			break;
		}
	}
}
