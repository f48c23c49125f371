/*
 * Creates a lowest-importance notification channel and builds a quiet notification around a custom
 * layout for a service to post. createNotificationChannel registers the channel only on Android O
 * and later but returns the given id either way, so its result can be passed straight in as the
 * channel argument of the builder methods. buildServiceDefaultNotification only calls build() on
 * the builder from buildServiceDefaultNotificationBuilder; callers that need other settings take
 * the builder and change it first.
 */
package com.velvirio.core.internal;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.velvirio.core.R;

public class NotificationUtil {

    public static final int NEWS_BAR_NOTIFICATION_ID = 1;
    public static final int FOREGROUND_NOTIFICATION_ID = 1;

    /**
     * A null context skips registration, but the id is still returned. Registering an id that
     * already exists does not change that channel's importance, because the system keeps a
     * channel's importance once it has been created.
     */
    public static String createNotificationChannel(Context context, String channelId, String channelName) {
        //消息通道及优先级
        if (context != null) {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_MIN;
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        return channelId;
    }

    public static Notification buildServiceDefaultNotification(Context context, String channel, int layout, int iconId, Intent contentIntent) {
        return buildServiceDefaultNotificationBuilder(context, channel, layout, iconId, contentIntent).build();

    }

    public static NotificationCompat.Builder buildServiceDefaultNotificationBuilder(Context context, String channel, int layout, int iconId, Intent contentIntent) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layout);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The intent's hash code serves as the request code, so distinct intents usually get
            // distinct PendingIntents, and FLAG_UPDATE_CURRENT replaces the extras of a matching
            // one. FLAG_IMMUTABLE is added from API 23 so that receivers cannot fill in the
            // intent.
            pendingIntent = PendingIntent.getActivity(context, contentIntent.hashCode(), contentIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, contentIntent.hashCode(), contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Sound, vibration and lights are cleared, and only the first post alerts, so reposting
        // the same notification to update it stays silent.
        return new NotificationCompat.Builder(context, channel)
                .setSmallIcon(iconId)
                .setCustomContentView(remoteViews)
                .setContentTitle(context.getResources().getString(R.string.notification_static_content))
                .setSound(null)
                .setVibrate(null)
                .setLights(0, 0, 0)
                .setOnlyAlertOnce(true)
                .setShowWhen(false)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setContentIntent(pendingIntent);
    }

}
