/*
 * Base for services that can put themselves in the foreground with a default notification.
 * forceForeground starts the service through ContextCompat, then calls startForegroundIfNeed,
 * which on Android O and later builds the notification from the overridable hooks for ID, channel,
 * layout, icon and launcher intent. Subclasses change the notification by overriding those hooks
 * and must supply buildServiceIntent.
 */
package com.velvirio.core.android.app.Service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.velvirio.core.R;
import com.velvirio.core.internal.NotificationUtil;
import com.velvirio.core.util.AppUtil;

public abstract class BaseService extends Service {
    public interface BaseServiceIBinder<T extends BaseService> {

        T getService();

        void onBind(T service);
    }

    public BaseService() {
    }

    protected void forceForeground(Intent intent) {
        // On Android O and later this uses startForegroundService, after which the platform
        // expects startForeground to be called, so the following call must stay.
        ContextCompat.startForegroundService(getApplicationContext(), intent);
        startForegroundIfNeed();
    }

    protected void startForegroundIfNeed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Below O no startForeground call is made here.
            startForeground(createNotificationID(), buildServiceDefaultNotification());
        }
    }

    protected Notification buildServiceDefaultNotification() {
        return NotificationUtil.buildServiceDefaultNotification(this, createNotificationChannel(), createNotificationLayout(), createNotificationIcon(), createAppLauncherIntent());
    }

    protected int createNotificationID() {
        return NotificationUtil.FOREGROUND_NOTIFICATION_ID;
    };

    protected String createNotificationChannel() {
        return NotificationUtil.createNotificationChannel(this, "default", "Notification");
    }

    protected int createNotificationIcon() {
        return android.R.drawable.stat_notify_sync;
    }

    protected int createNotificationLayout() {
        return R.layout.notification_static_service_default_notification;
    }

    protected abstract Intent buildServiceIntent();

    protected Intent createAppLauncherIntent() {
        return AppUtil.getLauncherIntent(this);
    }

}
