/*
 * Posts and removes notifications keyed by a string tag plus one shared constant id, so each tag
 * holds at most one notification and showing the same tag again replaces it. On Android 8 and
 * later, show first makes the high-importance channel if the system does not have it yet. Cancel
 * only needs the tag, because the id never changes.
 */
package ru.pelraro.notify.core.utils.components;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import pro.taxi777.Taxi777.R;

/**
 * Shows and removes the SDK's notifications, one per notification id (the tag), in the SDK's own channel.
 */
public final class Notifier {

    private static final String CHANNEL_ID = "libnotify";
    private static final int NOTIFICATION_ID = 0x6e6f;

    private final Context context;
    private final NotificationManager manager;

    public Notifier(Context context) {
        this.context = context;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * @param contentIntent what a tap opens; with none, a tap only removes the notification
     */
    public void show(String tag, String title, String text, PendingIntent contentIntent) {
        // Android fixes a channel's importance when the channel is first created, so changing
        // IMPORTANCE_HIGH here has no effect where the channel already exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.libnotify_channel_name), NotificationManager.IMPORTANCE_HIGH));
        }
        // High priority does the job of channel importance on devices older than Android 8.
        // BigTextStyle lets long text expand past one line.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.libnotify_ic_notification)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        // A notification is identified by the (tag, id) pair, so cancel has to pass the same
        // NOTIFICATION_ID.
        manager.notify(tag, NOTIFICATION_ID, builder.build());
    }

    public void cancel(String tag) {
        manager.cancel(tag, NOTIFICATION_ID);
    }
}
