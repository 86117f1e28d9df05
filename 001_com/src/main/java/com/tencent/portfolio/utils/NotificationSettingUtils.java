package com.tencent.portfolio.utils;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * The system's notification switch for this app.
 */
public class NotificationSettingUtils {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
