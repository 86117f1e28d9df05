// Stand-in for SoulPermission (com.qw.soul.permission), the runtime-permission helper library: no registry serves it.
package com.qw.soul.permission.bean;

import android.content.pm.PackageManager;

/** One permission and whether it is granted. */
public class Permission {
    public String permissionName;
    public int grantResult;
    public boolean shouldRationale;

    public Permission(String permissionName, int grantResult, boolean shouldRationale) {
        this.permissionName = permissionName;
        this.grantResult = grantResult;
        this.shouldRationale = shouldRationale;
    }

    public boolean isGranted() {
        return grantResult == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the user denied it before, so the app should say why it needs it. */
    public boolean shouldRationale() {
        return shouldRationale;
    }

    @Override
    public String toString() {
        return permissionName + (isGranted() ? " granted" : " denied");
    }
}
