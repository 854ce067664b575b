/*
 * Thin static wrappers around the notification channel constructor and the typed startForeground
 * call; Background calls them only behind SDK version checks.
 */
package com.briveto.antilag.netoptimizer;

import android.app.Notification;
import android.app.NotificationChannel;

public final class BackgroundApiHelper {

    public static NotificationChannel newNotificationChannel(String channelId, CharSequence name, int importance) {
        return new NotificationChannel(channelId, name, importance);
    }

    public static void startForegroundWithType(Background service, int notificationId, Notification notification, int foregroundServiceType) {
        //noinspection WrongConstant
        service.startForeground(notificationId, notification, foregroundServiceType);
    }
}
