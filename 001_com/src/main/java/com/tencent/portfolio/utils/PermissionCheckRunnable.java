/*
 * Runnable that asks the package manager whether the activity's package holds the permission and
 * hands that result, with the stored request code, to the callback.
 */
package com.tencent.portfolio.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

class PermissionCheckRunnable implements Runnable {

    final Activity activity;
    final String permission;
    final PermissionsManager.IResultCallBack callback;
    final int requestCode;

    PermissionCheckRunnable(Activity activity, String permission, PermissionsManager.IResultCallBack callback, int requestCode) {
        this.activity = activity;
        this.permission = permission;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        PackageManager packageManager = activity.getPackageManager();
        String packageName = activity.getPackageName();
        int result = packageManager.checkPermission(permission, packageName);
        if (callback != null) {
            // The result is PERMISSION_GRANTED or PERMISSION_DENIED, and the last argument is
            // always null.
            callback.onPermissionResult(requestCode, permission, result, null);
        }
    }
}
