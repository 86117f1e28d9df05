/*
 * Reports whether the app's own package holds a permission. A null context, an empty permission
 * name or a missing PackageManager gives false.
 */
package com.tencent.ad.tangram.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public final class PermissionUtil {
    public static boolean hasPermission(Context context, String permission) {
        boolean granted = false;
        if (context == null || TextUtils.isEmpty(permission)) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return false;
        }
        // 0 is PackageManager.PERMISSION_GRANTED; any other result leaves granted false.
        if (packageManager.checkPermission(permission, context.getPackageName()) == 0) {
            granted = true;
        }
        return granted;
    }
}
