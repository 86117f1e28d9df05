/*
 * Reports whether the app currently holds certain runtime permissions. Each method asks the
 * permission library's singleton for each permission once, and counts a null result as not
 * granted. The media, image and video checks use the granular media permissions only when the
 * device runs Android 13 (TIRAMISU) or later and the library's target-API check also returns true.
 * In any other case they fall back to hasStorageAccess. A check that covers two permissions
 * returns true only when both are granted.
 */
package com.tencent.portfolio.permission;

import android.Manifest;
import android.os.Build;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;

public class PermissionUtils {
    /**
     * 是否拥有 Media 访问权限
     *
     * @return true：拥有；false：没有。
     */
    public static boolean hasMediaAccess() {
        // Both conditions must hold. On a newer device whose target-API check returns false, the
        // result still comes from the legacy storage permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && SoulPermission.getInstance().appTargetApiGraterThan33()) {
            Permission readPermission = SoulPermission.getInstance().checkSinglePermission(Manifest.permission.READ_MEDIA_IMAGES);
            Permission audioPermission = SoulPermission.getInstance().checkSinglePermission(Manifest.permission.READ_MEDIA_AUDIO);
            boolean hasReadPermission = readPermission != null && readPermission.isGranted();
            boolean hasAudioPermission = audioPermission != null && audioPermission.isGranted();
            // Images and audio are both required. For example, images granted with audio denied
            // returns false. This check does not look at video.
            return hasReadPermission && hasAudioPermission;
        } else {
            return hasStorageAccess();
        }
    }

    /**
     * 是否拥有相册图片权限
     */
    public static boolean hasImageAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && SoulPermission.getInstance().appTargetApiGraterThan33()) {
            Permission readPermission = SoulPermission.getInstance().checkSinglePermission(Manifest.permission.READ_MEDIA_IMAGES);
            // Only READ_MEDIA_IMAGES is checked here, so audio access does not affect the result.
            return readPermission != null && readPermission.isGranted();
        } else {
            return hasStorageAccess();
        }
    }

    /**
     * 是否有相册视频权限
     */
    public static boolean hasVideoAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && SoulPermission.getInstance().appTargetApiGraterThan33()) {
            // Video uses READ_MEDIA_VIDEO alone, which hasMediaAccess never checks.
            Permission readPermission = SoulPermission.getInstance().checkSinglePermission(Manifest.permission.READ_MEDIA_VIDEO);
            return readPermission != null && readPermission.isGranted();
        } else {
            return hasStorageAccess();
        }
    }

    /**
     * 是否拥有 Storage 访问权限
     *
     * @return true：拥有；false：没有。
     */
    public static boolean hasStorageAccess() {
        // On the legacy path, the three media checks all end up here and share this result.
        Permission readPermission = SoulPermission.getInstance().checkSinglePermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        Permission writePermission = SoulPermission.getInstance().checkSinglePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean hasReadPermission = readPermission != null && readPermission.isGranted();
        boolean hasWritePermission = writePermission != null && writePermission.isGranted();
        // Read alone is not enough. For example, read granted with write denied gives true &&
        // false, which is false.
        return hasReadPermission && hasWritePermission;
    }

    /**
     * 是否拥有 Calendar 访问权限
     *
     * @return true：拥有；false：没有。
     */
    public static boolean hasCalendarAccess() {
        Permission readPermission = SoulPermission.getInstance().checkSinglePermission(Manifest.permission.READ_CALENDAR);
        Permission writePermission = SoulPermission.getInstance().checkSinglePermission(Manifest.permission.WRITE_CALENDAR);
        boolean hasReadPermission = readPermission != null && readPermission.isGranted();
        boolean hasWritePermission = writePermission != null && writePermission.isGranted();
        // This uses the same two-permission rule as storage: a null or denied result for either
        // calendar permission makes the result false.
        return hasReadPermission && hasWritePermission;
    }

    /**
     * 是否有相机权限
     */
    public static boolean hasCameraAccess() {
        Permission carmeReadPermission = SoulPermission.getInstance().checkSinglePermission(Manifest.permission.CAMERA);
        // A single CAMERA check, where a null result from the library counts as not granted.
        return carmeReadPermission != null && carmeReadPermission.isGranted();
    }

    /**
     * 是否有电话权限
     */
    public static boolean hasPhonePermission() {
        Permission phonePermission = SoulPermission.getInstance().checkSinglePermission(Manifest.permission.READ_PHONE_STATE);
        // Only READ_PHONE_STATE decides the result. No other phone permission is consulted.
        return phonePermission != null && phonePermission.isGranted();
    }

    /**
     * 是否有录音权限
     */
    public static boolean hasRecordAudioAccess() {
        Permission carmeReadPermission = SoulPermission.getInstance().checkSinglePermission(Manifest.permission.RECORD_AUDIO);
        // A single RECORD_AUDIO check, with the same null-means-denied rule as the other checks.
        return carmeReadPermission != null && carmeReadPermission.isGranted();
    }
}
