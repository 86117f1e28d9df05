/*
 * Captures a view as a bitmap and either stores it in the device image gallery or passes it on as
 * a base64 image to the globally configured share adapter. takeSnapshot captures only after the
 * write-storage permission is granted, and reports failures as errCode -2 (denied), -3 (gallery
 * insert failed) or -4 (no bitmap). saveSnapshot has no permission step and reuses -4 for a
 * missing bitmap, a missing adapter and failed encoding. Success always resolves with errCode 0.
 */
package com.tencent.portfolio.shdynamic.adapter.snapshot;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.tencent.foundation.utility.TPBitmapFactory;
import com.tencent.foundation.utility.TPImgUtil;
import com.tencent.portfolio.function_HippyModle.R;
import com.tencent.portfolio.utils.ResouceUtil;
import com.tencent.sd.SdCallback;
import com.tencent.sd.SdGlobalConfigs;
import com.tencent.sd.jsbridge.adapter.SdShareAdapter;
import com.tencent.sd.jsbridge.adapter.SdSnapshotAdapter;

import java.util.HashMap;

public class SdSnapshotAdapterImpl implements SdSnapshotAdapter {
    @Override
    public void takeSnapshot(final Context context, final View view, HashMap<String, Object> configs, final SdCallback callback) {
        // Capture and saving run only inside these callbacks, after the permission result is
        // known.
        SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new CheckRequestPermissionListener() {
            @Override
            public void onPermissionOk(Permission permission) {
                Bitmap bitmap = TPImgUtil.getViewBitmap(view);
                // 没有截图成功
                if (bitmap == null) {
                    rejectWithCode(callback, -4);
                    return;
                }

                // insertImage returns the new content URI as a string, or null on failure; the
                // title is the app name and the description is empty.
                String saveResult = MediaStore.Images.Media.insertImage(
                        context.getContentResolver(), bitmap, ResouceUtil.getString(R.string.app_name), "");
                if (saveResult == null || saveResult.isEmpty()) {
                    rejectWithCode(callback, -3);
                    return;
                }

                resolveSuccess(callback);
            }

            @Override
            public void onPermissionDenied(Permission refusedPermission) {
                rejectWithCode(callback, -2);
            }
        });
    }

    @Override
    public void saveSnapshot(final Context context, final View view, HashMap<String, Object> configs, SdCallback callback) {
        // No permission request here; the image goes to the share adapter instead of the gallery.
        Bitmap bitmap = TPImgUtil.getViewBitmap(view);
        // 没有截图成功
        if (bitmap == null) {
            rejectWithCode(callback, -4);
            return;
        }

        SdShareAdapter shareAdapter = SdGlobalConfigs.getShareAdapter();
        // shareAdapter 为空时不能调用shareContent方法
        if (shareAdapter == null) {
            rejectWithCode(callback, -4);
            return;
        }

        String bitmapBase64Str = TPBitmapFactory.bitmapToBase64(bitmap);
        if (bitmapBase64Str == null) {
            rejectWithCode(callback, -4);
            return;
        }

        // 设置 base64格式的image
        HashMap<String, Object> imageParam = (HashMap<String, Object>)configs.get("params");
        if (imageParam != null) {
            imageParam.put("image", bitmapBase64Str);
        } else {
            imageParam = new HashMap<>();
            imageParam.put("image", bitmapBase64Str);
        }
        // Needed when a new map was created; with an existing map, the caller's configs and nested
        // map are changed in place.
        configs.put("params", imageParam);

        // 执行 share
        shareAdapter.shareContent(context, configs, callback);
        // Resolves as soon as shareContent returns, so success means the request was handed over,
        // not that the share finished.
        resolveSuccess(callback);
    }

    /**
     * A null callback silently skips reporting; the failure payload holds only "errCode", with no
     * message.
     */
    private void rejectWithCode(SdCallback callback, int code) {
        if (callback != null) {
            HashMap<String, Object> failInfo = new HashMap<>();
            failInfo.put("errCode", code);
            callback.reject(failInfo);
        }
    }

    /**
     * The success payload is {"errCode": 0, "errMsg": "success"}.
     */
    private void resolveSuccess(SdCallback callback) {
        if (callback != null) {
            HashMap<String, Object> successParam = new HashMap<>();
            successParam.put("errCode", 0);
            successParam.put("errMsg", "success");
            callback.resolve(successParam);
        }
    }
}
