/*
 * Decides whether to show a storage permission prompt on Oppo devices, and runs the chain of
 * dialogs that follows. needStoragePermissionDialog checks a stored flag, the current storage
 * access and the device type. showStoragePermissionDialog shows the consent dialog and stores the
 * flag. Agreeing requests read and write storage through SoulPermission, and refusing at either
 * step leads to the denied dialog, whose right button opens the app settings. Each button handler
 * sets its cached dialog field to null, so the next call builds a fresh dialog; resetDialogs drops
 * both fields.
 */
package com.tencent.portfolio;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.qw.soul.permission.callbcak.GoAppDetailCallBack;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.common.utils.CommonAlertDialogRightOK;
import com.tencent.portfolio.permission.PermissionUtils;
import com.tencent.portfolio.pushsdk.thirdPush.ThirdPushUtil;
import com.tencent.portfolio.utils.TPMmkvUtil;

/**
 * Oppo机型存储权限工具类
 */
class OppoPermissionManager {

    private CommonAlertDialog storageDialog;
    private CommonAlertDialogRightOK deniedDialog;

    boolean needStoragePermissionDialog() {
        // All three conditions must hold. Once showStoragePermissionDialog has stored the flag,
        // this returns false while the stored value stays true.
        return !TPMmkvUtil.getBoolean("has_show_oppo_storage_permission_dialog", false) && !isPermissionGranted() && ThirdPushUtil.isOppo();
    }

    void resetDialogs() {
        storageDialog = null;
        deniedDialog = null;
    }

    void showStoragePermissionDialog(final Activity activity) {
        // A cached dialog that is still open is shown again rather than rebuilt.
        if (null == storageDialog) {
            storageDialog = new CommonAlertDialog(activity, "存储权限使用授权", "为了保证你能正常的使用星辰财经提供的服务，需要你授权同意使用“存储”权限", "同意", "拒绝");
            storageDialog.setCanceledOnTouchOutside(false);
            storageDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
                @Override
                public void dialogLeftListener() {
                    storageDialog.closeDialog();
                    storageDialog = null;
                    // A granted result does nothing further. A refusal shows the denied dialog,
                    // which points the user to settings.
                    SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), new CheckRequestPermissionsListener() {
                        @Override
                        public void onAllPermissionOk(Permission[] allPermissions) {
                        }

                        @Override
                        public void onPermissionDenied(Permission[] refusedPermissions) {
                            showStorageDeniedDialog(activity);
                        }
                    });
                }

                @Override
                public void dialogRightListener() {
                    storageDialog.closeDialog();
                    storageDialog = null;
                    showStorageDeniedDialog(activity);
                }
            });
        }
        storageDialog.showDialog();
        // The flag is stored as soon as the dialog is shown, before the user picks a button. So
        // refusing still counts as having shown it.
        TPMmkvUtil.putBoolean("has_show_oppo_storage_permission_dialog", true);
    }

    private void showStorageDeniedDialog(final Activity activity) {
        if (null == deniedDialog) {
            deniedDialog = new CommonAlertDialogRightOK(activity, "存储权限影响提示", "你拒绝了“存储”权限，将无法正常使用OPPO负一屏星辰财经的服务，如需恢复使用OPPO负一屏星辰财经服务，请打开“存储”权限", "我知道了", "去设置");
            deniedDialog.setCanceledOnTouchOutside(false);
            deniedDialog.setOnDiaLogClickListener(new CommonAlertDialogRightOK.OnDialogClickListener() {
                @Override
                public void dialogLeftListener() {
                    deniedDialog.closeDialog();
                    deniedDialog = null;
                }

                @Override
                public void dialogRightListener() {
                    deniedDialog.closeDialog();
                    deniedDialog = null;
                    // The return callback ignores the result, so permission state is not
                    // re-checked here.
                    SoulPermission.getInstance().goApplicationSettings(new GoAppDetailCallBack() {
                        @Override
                        public void onBackFromAppDetail(Intent data) {
                        }
                    });
                }
            });
        }
        deniedDialog.showDialog();
    }

    private boolean isPermissionGranted() {
        return PermissionUtils.hasStorageAccess();
    }
}
