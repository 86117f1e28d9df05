package com.tencent.portfolio.utils;

/**
 * Whether the system lets this app post notifications, asked with the app's own context.
 */
public class NotificationUtils {

    public static boolean areNotificationsEnabled() {
        return NotificationSettingUtils.isNotificationEnabled(TPUtilsConfig.appContext);
    }

    public static boolean isNotificationEnabled() {
        return areNotificationsEnabled();
    }
}
