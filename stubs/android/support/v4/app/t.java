/*
 * Stand-in for the support library's NotificationCompat (not served): its builder d hands each
 * call on to android.app.Notification.Builder under the short names the app calls.
 */
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class t {
	public static class d {
		private final Notification.Builder builder;

		public d(Context context) {
			builder = new Notification.Builder(context);
		}

		/** setContentIntent */
		public d a(PendingIntent intent) {
			builder.setContentIntent(intent);
			return this;
		}

		/** setContentTitle */
		public d a(CharSequence title) {
			builder.setContentTitle(title);
			return this;
		}

		/** setContentText */
		public d b(CharSequence text) {
			builder.setContentText(text);
			return this;
		}

		/** setAutoCancel */
		public d a(boolean autoCancel) {
			builder.setAutoCancel(autoCancel);
			return this;
		}

		/** setOnlyAlertOnce */
		public d b(boolean onlyAlertOnce) {
			builder.setOnlyAlertOnce(onlyAlertOnce);
			return this;
		}

		/** setSmallIcon */
		public d a(int icon) {
			builder.setSmallIcon(icon);
			return this;
		}

		/** setDefaults */
		public d b(int defaults) {
			builder.setDefaults(defaults);
			return this;
		}

		/** setProgress */
		public d a(int max, int progress, boolean indeterminate) {
			builder.setProgress(max, progress, indeterminate);
			return this;
		}

		/** build */
		public Notification a() {
			return builder.build();
		}
	}
}
