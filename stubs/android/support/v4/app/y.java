package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Stand-in for the support library's NotificationCompat, over android.app.Notification.Builder.
 */
public final class y {
    private y() {
    }

    /** Builder; notifications go to one default channel. */
    public static final class d {
        private static final String CHANNEL = "default";
        private final Notification.Builder builder;
        /** The content intent. */
        public PendingIntent d;

        public d(Context context) {
            // Every builder creates the default channel, which NotificationCompat.Builder does not
            // do; creating a channel whose id already exists does not add a second one.
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        }

        /** The title. */
        public d a(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** The text. */
        public d b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** The small icon. */
        public d a(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** The style. */
        public d a(c style) {
            builder.setStyle(style.style);
            return this;
        }

        /** Builds the notification. */
        public Notification b() {
            return builder.setContentIntent(d).build();
        }
    }

    /** Big text style. */
    public static final class c {
        final Notification.BigTextStyle style = new Notification.BigTextStyle();

        public c a(CharSequence text) {
            style.bigText(text);
            return this;
        }
    }
}
