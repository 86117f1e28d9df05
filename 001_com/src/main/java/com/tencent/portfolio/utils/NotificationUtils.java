package com.tencent.portfolio.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Whether the system lets this app post notifications, asked with the app's own context.
 */
public class NotificationUtils {

    public static boolean areNotificationsEnabled() {
        return NotificationSettingUtils.isNotificationEnabled(TPUtilsConfig.appContext);
    }

    /**
     * Opens the system page of this app's notification settings (as a new task, from the app's context);
     * where a device lacks that page, the app-details page instead.
     */
    public static void openNotificationSetting() {
        Context context = TPUtilsConfig.appContext;
        try {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
