/*
 * Keeps one Notification.Builder and a fixed id, so every post replaces the same status-bar entry
 * instead of adding a new one. The builder keeps earlier settings, so setContent supplies the icon
 * and title once and later calls change only the text, intent or defaults. The download handler
 * drives it through updateProgress and showMessage.
 */
package cn.jj.Bubble;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

public class DownloadNotification {
	int notificationId;
	long createTime = System.currentTimeMillis();;
	String title;
	String content;
	PendingIntent pendingIntent;
	NotificationManager notificationManager;
	Notification.Builder builder;
	RemoteViews remoteViews = null;
	Context context;
	int icon;
	
	public DownloadNotification(Context context, PendingIntent intent, int id) {
		this.context = context;
		this.notificationId = id;
		this.pendingIntent = intent;
		notificationManager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		builder = new Notification.Builder(context);
		builder.setContentIntent(intent);
	}

	public void updateProgress(int progress) {
		// -3 is the same failure code that DownloadHandler and DownloadTask use.
		if (progress == -3) {
			String text = context.getString(R.string.download_failed);
			builder.setContentText(text);
		} else if (progress == 100) {
			String text = context.getString(R.string.download_success);
			builder.setContentText(text);
			// 3 combines the library's DEFAULT_SOUND (1) and DEFAULT_VIBRATE (2), so completion
			// alerts with sound and vibration.
			builder.setDefaults(3);
		} else {
			// For example, progress 42 produces the progress string followed by "(42%)".
			String text = context.getString(R.string.progress) + "(" + progress + "%)";
			builder.setContentText(text);
		}
		notificationManager.notify(notificationId, builder.build());
	}

	public void setPendingIntent(PendingIntent pendingIntent) {
		this.pendingIntent = pendingIntent;
		builder.setContentIntent(pendingIntent);
	}

	public void setContent(int icon, String title, String content) {
		this.title = title;
		this.content = content;
		this.icon = icon;
		// Auto-cancel removes the entry when it is tapped, and only-alert-once keeps the many
		// progress posts under the same id from alerting again.
		builder.setContentTitle(title).setContentText(content).setAutoCancel(true).setSmallIcon(icon).setOnlyAlertOnce(true);
	}

	public void showMessage(String message) {
		// setProgress(0, 0, false) removes any progress bar, so a final message shows as text
		// only.
		builder.setContentText(message).setProgress(0, 0, false);
		notificationManager.notify(notificationId, builder.build());
	}

}
