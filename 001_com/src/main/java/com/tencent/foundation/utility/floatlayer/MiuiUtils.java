package com.tencent.foundation.utility.floatlayer;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;

/**
 * The floating-window permission on Xiaomi (MIUI) ROMs: checked through the app-ops service, and granted
 * on the vendor's permission page, else on the system overlay settings page.
 */
class MiuiUtils {
    static boolean checkFloatWindowPermission(Context context) {
        return HuaweiUtils.checkFloatWindowPermission(context);
    }

    static void applyMiuiPermission(Activity activity) {
        HuaweiUtils.openPermissionPage(activity, new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity"));
    }
}
