// Part of the SoulPermission stand-in (com.qw.soul.permission): this listener came with the tree, moved here from 001_com so the stand-in can use it.
package com.qw.soul.permission.callbcak;

import android.app.Activity;

import com.qw.soul.permission.bean.Permission;

/**
 * Called when a permission dialog is shown for the given permissions and activity, and again when
 * it is dismissed.
 */
public interface CheckPermissionsDialogShowListener {
    void onPermissionDialogShow(Permission[] permissions, Activity activity);

    void onPermissionDialogDismiss();
}
