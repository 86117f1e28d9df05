/*
 * Handles a web-page request to save one image into the system photo album. The request is JSON
 * with a type of "base64" or "url" and the image under params.image. After storage or media
 * permission is granted, the code decodes the base64 text or downloads an http(s) URL with Glide,
 * then hands the bitmap to saveBitmapToAlbum. Each outcome is reported to the page through the
 * callback as a fixed JSON string whose err_msg is saveImage:ok or saveImage:fail. An empty params
 * string returns without any callback.
 */
package com.tencent.portfolio.hybrid.interfaces;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.TPBitmapFactory;
import com.tencent.foundation.utility.TPImgUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.R;
import com.tencent.portfolio.utils.SoulPermissionUtils;
import com.tencent.portfolio.utils.TPActivityCheck;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5能力-图片
 */
public class HybridImageInterface {

    public static void saveImage(final Context context, String params, final HybridInterfaceCallback callback) {
        if (TextUtils.isEmpty(params)) return;

        try {
            JSONObject jsonObject = new JSONObject(params);
            String type = jsonObject.optString("type");
            JSONObject paramsJsonObject = jsonObject.optJSONObject("params");
            // A missing params object gives an empty image, which fails just below.
            final String image = paramsJsonObject != null ? paramsJsonObject.optString("image") : "";

            if (TextUtils.isEmpty(image)) {
                callback.callBackToWebview("{\"err_msg\":\"saveImage:fail\"}");
                return;
            }
            if ("base64".equals(type)) {
                String[] permissionArray;
                // 33及之后版本，只需要读取权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // On Android 13 and later, only READ_MEDIA_IMAGES is requested when the app's
                    // target-API check passes; otherwise, and on older devices, both legacy
                    // storage permissions are requested.
                    if (SoulPermission.getInstance().appTargetApiGraterThan33()) {
                        permissionArray = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
                    } else {
                        permissionArray = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    }
                } else {
                    permissionArray = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                }
                SoulPermissionUtils.getInstance().requestPermissions(Permissions.build(permissionArray), new CheckRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionOk(Permission[] allPermissions) {
                        // Decoding happens only after permission is granted; if it yields null,
                        // saveBitmapToAlbum reports failure.
                        Bitmap bitmap = TPBitmapFactory.base64ToBitmap(image);
                        saveBitmapToAlbum(context, bitmap, callback);
                    }

                    @Override
                    public void onPermissionDenied(Permission[] refusedPermissions) {
                        String toastString = PConfigurationCore.sApplicationContext.getResources().getString(R.string.common_storage_deny_tips);
                        TPToast.shortTimeShow(toastString);
                        callback.callBackToWebview("{\"err_msg\":\"saveImage:fail\"}");
                    }
                }, true);
            }else if ("url".equals(type)) {
                if (image.startsWith("http://") || image.startsWith("https://")){
                    String[] permissionArray;
                    // 33及之后版本，只需要读取权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (SoulPermission.getInstance().appTargetApiGraterThan33()) {
                            permissionArray = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
                        } else {
                            permissionArray = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        }
                    } else {
                        permissionArray = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    }
                    SoulPermissionUtils.getInstance().requestPermissions(Permissions.build(permissionArray), new CheckRequestPermissionsListener() {
                        @Override
                        public void onAllPermissionOk(Permission[] allPermissions) {
                            // When TPActivityCheck reports the context invalid, nothing is loaded
                            // and the page gets no callback.
                            if (TPActivityCheck.isActivityInvalid(context)) {
                                return;
                            }
                            // Skipping both the memory and disk caches makes every save fetch the
                            // image fresh, and the plain SimpleTarget receives the bitmap at its
                            // original size.
                            Glide.with(context).asBitmap().load(image).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    saveBitmapToAlbum(context, resource, callback);
                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    // A failed download reports failure and saves nothing.
                                    callback.callBackToWebview("{\"err_msg\":\"saveImage:fail\"}");
                                }
                            });
                        }

                        @Override
                        public void onPermissionDenied(Permission[] refusedPermissions) {
                            String toastString = PConfigurationCore.sApplicationContext.getResources().getString(R.string.common_storage_deny_tips);
                            TPToast.shortTimeShow(toastString);
                            callback.callBackToWebview("{\"err_msg\":\"saveImage:fail\"}");
                        }
                    }, true);
                }else {
                    callback.callBackToWebview("{\"err_msg\":\"saveImage:fail\"}");
                }
            }else {
                callback.callBackToWebview("{\"err_msg\":\"saveImage:fail\"}");
            }

        }catch (JSONException e) {
            e.printStackTrace();
            callback.callBackToWebview("{\"err_msg\":\"saveImage:fail\"}");
        }
    }

    /**
     * Builds a file path named from the current time in milliseconds plus .jpg, then asks
     * TPImgUtil to save into the photo album under a display name made the same way. Its boolean
     * result picks ok or fail, and a null bitmap fails without saving.
     */
    private static void saveBitmapToAlbum(Context context, Bitmap bitmap, HybridInterfaceCallback callback) {
        String imgPath = TPPathUtil.getFullPath(System.currentTimeMillis() + ".jpg", 8577921);
        if (bitmap != null) {
            if (TPImgUtil.saveBitmapFileToSystemPhotoAlbum(context, bitmap, imgPath, System.currentTimeMillis()+".jpg")) {
                callback.callBackToWebview("{\"err_msg\":\"saveImage:ok\"}");
            } else {
                callback.callBackToWebview("{\"err_msg\":\"saveImage:fail\"}");
            }
        } else {
            callback.callBackToWebview("{\"err_msg\":\"saveImage:fail\"}");
        }
    }

}
