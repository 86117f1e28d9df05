package com.tencent.portfolio.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;

/**
 * Describe:权限请求接口
 */

public class PermissionsManager {
    /** Callbacks of the requests still waiting for the user's answer, by request code. */
    private final SparseArray<IResultCallBack> mPendingCallbacks = new SparseArray<>();

    /**
     * A permission already held is reported at once (PermissionCheckRunnable); otherwise the system
     * asks the user and the host activity hands the answer to onRequestPermissionsResult.
     */
    public void requestPermission(Activity activity, String permission, IResultCallBack callback, int requestCode) {
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            activity.runOnUiThread(new PermissionCheckRunnable(activity, permission, callback, requestCode));
            return;
        }
        mPendingCallbacks.put(requestCode, callback);
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        IResultCallBack callback = mPendingCallbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        mPendingCallbacks.remove(requestCode);
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            callback.onPermissionResult(requestCode, permissions[i], grantResults[i], null);
        }
    }

    public void clear() {
        mPendingCallbacks.clear();
    }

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
