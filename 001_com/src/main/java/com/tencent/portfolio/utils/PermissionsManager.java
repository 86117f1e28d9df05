package com.tencent.portfolio.utils;

/**
 * Describe:权限请求接口
 */

public class PermissionsManager {
    public interface IResultCallBack {
        /**
         * 权限结果回调
         * @param requestCode 请求码
         * @param permission 请求的权限
         * @param result PackageManager#PERMISSION_GRANTED 表示当前app 获得该权限; 否则(PackageManager#PERMISSION_DENIED同一个值)
         */
        void onPermissionResult(int requestCode, String permission, int result, Object target);
    }
}
