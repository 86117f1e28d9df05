/*
 * Requests runtime permissions through SoulPermissionUtils in the TRADE scene, first rewriting
 * storage permissions to suit the device's Android version. Both request paths pass their names
 * through adjustPermissionsForSdk. The single-permission path then collapses the multi-permission
 * callback back to one Permission for the caller's listener, through dispatchPermissionResult.
 * getStorageDenyTips picks the message to show when storage or media access is refused.
 */
package com.tencent.portfolio.tradex.base.permission;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.log.PLog;
import com.tencent.portfolio.log.PLogTag;
import com.tencent.portfolio.tradex.base.R;
import com.tencent.portfolio.utils.SoulPermissionUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class TradePermissionUtils {

    /**
     * 申请单个权限
     */
    public static void requestPermission(final String permissionName,
                                         final CheckRequestPermissionListener listener) {
        // Even one name can expand here: WRITE_EXTERNAL_STORAGE on the API 33+ branch becomes
        // three media permissions. That is why the request always goes through the
        // multi-permission API.
        String[] permissions = adjustPermissionsForSdk(new String[]{permissionName});

        SoulPermissionUtils.getInstance().requestPermissions(Permissions.build(permissions),
                new CheckRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionOk(Permission[] permissions) {
                        dispatchPermissionResult(permissions, listener, permissionName, true);
                    }

                    @Override
                    public void onPermissionDenied(Permission[] permissions) {
                        dispatchPermissionResult(permissions, listener, permissionName, false);
                    }
                }, true, SoulPermissionUtils.PermissionScene.TRADE);
    }

    /**
     * Only logs, and calls nothing, when the callback has no permissions or no listener was given.
     * When the request expanded to several permissions, it builds a new Permission under the
     * originally requested name, carrying the overall result, with its third argument set to the
     * opposite of granted. A single result is passed on unchanged.
     */
    private static void dispatchPermissionResult(Permission[] permissions, CheckRequestPermissionListener listener, String permissionName, boolean granted) {
        if (permissions == null || permissions.length < 1) {
            PLog.log(PLogTag.TRADE_LOG, "申请权限回调异常");
            return;
        }
        if (listener == null) {
            PLog.log(PLogTag.TRADE_LOG, "申请权限监听未传入");
            return;
        }
        Permission permission;
        if (permissions.length > 1) {
            permission = new Permission(permissionName, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED, !granted);
        } else {
            permission = permissions[0];
        }
        if (granted) {
            listener.onPermissionOk(permission);
        } else {
            listener.onPermissionDenied(permission);
        }
    }

    /**
     * 请求权限组
     */
    public static void requestPermissions(String[] permissionGroup, CheckRequestPermissionsListener listener) {

        SoulPermissionUtils.getInstance().requestPermissions(Permissions.build(adjustPermissionsForSdk(permissionGroup)),
                listener, true, SoulPermissionUtils.PermissionScene.TRADE);
    }

    /**
     * On API 33+, when SoulPermission's appTargetApiGraterThan33 returns true, the legacy storage
     * permissions are swapped for the three READ_MEDIA ones. Otherwise the media permissions are
     * swapped for READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE. For example, on the second
     * branch {CAMERA, READ_MEDIA_IMAGES} becomes {CAMERA, READ_EXTERNAL_STORAGE,
     * WRITE_EXTERNAL_STORAGE}. Names outside these groups pass through untouched.
     */
    private static String[] adjustPermissionsForSdk(String[] permissions) {
        // The set drops duplicate names, and the returned array does not keep the input order.
        Set<String> result = new HashSet<>(Arrays.asList(permissions));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && SoulPermission.getInstance().appTargetApiGraterThan33()) {
            if (result.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                    || result.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                result.add(Manifest.permission.READ_MEDIA_IMAGES);
                result.add(Manifest.permission.READ_MEDIA_VIDEO);
                result.add(Manifest.permission.READ_MEDIA_AUDIO);
            }
            result.remove(Manifest.permission.READ_EXTERNAL_STORAGE);
            result.remove(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            if (result.contains(Manifest.permission.READ_MEDIA_IMAGES)
                    || result.contains(Manifest.permission.READ_MEDIA_AUDIO)
                    || result.contains(Manifest.permission.READ_MEDIA_VIDEO)) {
                result.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                result.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            result.remove(Manifest.permission.READ_MEDIA_IMAGES);
            result.remove(Manifest.permission.READ_MEDIA_AUDIO);
            result.remove(Manifest.permission.READ_MEDIA_VIDEO);
        }

        String[] permissionsTemp = new String[]{};
        return result.toArray(permissionsTemp);
    }

    /**
     * Starts from the generic storage message. On API 33+ the media permission names get their own
     * image/video or audio message instead. permissionName must be non-null there, because a
     * switch on a String dereferences it.
     */
    public static String getStorageDenyTips(String permissionName) {

        String tips = PConfigurationCore.sApplicationContext.getResources().getString(R.string.common_storage_deny_tips);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            switch (permissionName) {
                case Manifest.permission.READ_MEDIA_IMAGES:
                case Manifest.permission.READ_MEDIA_VIDEO:
                    tips = PConfigurationCore.sApplicationContext.getResources().getString(R.string.common_storage_image_video_deny_tips);
                    break;
                case Manifest.permission.READ_MEDIA_AUDIO:
                    tips = PConfigurationCore.sApplicationContext.getResources().getString(R.string.common_storage_audio_deny_tips);
                    break;
            }
        }
        return tips;
    }

}
