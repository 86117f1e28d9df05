package com.tencent.foundation.utility.floatlayer;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.provider.Settings;

import java.lang.reflect.Method;

/**
 * The floating-window permission on Huawei (EMUI) ROMs: checked through the app-ops service, and granted
 * on the vendor's permission page, else on the system overlay settings page.
 */
class HuaweiUtils {
    /** AppOpsManager.OP_SYSTEM_ALERT_WINDOW */
    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    static boolean checkFloatWindowPermission(Context context) {
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method checkOp = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            return (Integer) checkOp.invoke(manager, OP_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return Settings.canDrawOverlays(context);
        }
    }

    static void applyPermission(Activity activity) {
        openPermissionPage(activity, new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));
    }

    /** Opens the vendor's permission page for this app, else the system overlay settings page. */
    static void openPermissionPage(Activity activity, ComponentName vendorPage) {
        Intent intent = new Intent();
        intent.setComponent(vendorPage);
        intent.putExtra("packageName", activity.getPackageName());
        intent.putExtra("extra_pkgname", activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Intent overlay = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
            overlay.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(overlay);
        }
    }
}
