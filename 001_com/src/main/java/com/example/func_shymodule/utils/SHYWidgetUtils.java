/*
 * Shows a two-item bottom sheet that lets a widget caller take a photo or pick from the album.
 * Once the needed runtime permissions are granted, it starts the matching image activity for a
 * result. An options JSON string sets a count limit and a size limit, and both travel to the
 * launched activity in its bundle. Static state is shared across calls: the sheet and alert dialog
 * references, and the selected-image list. Only onCircleMutiPicCallBack replaces that list, and
 * both sheet items check it against the limit before asking for permission.
 */
package com.example.func_shymodule.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.example.func_shymodule.R;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.social.CircleMutiPicManager;
import com.tencent.portfolio.social.data.Image;
import com.tencent.portfolio.social.ui.CommunityBottomSheetDialog;
import com.tencent.portfolio.social.ui.multiImages.CircleCameraActivity;
import com.tencent.portfolio.social.ui.multiImages.CircleImageItemActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组件相关调用时选择图片/拍照
 */

public class SHYWidgetUtils implements CircleMutiPicManager.ICircleMutiPic {

    /**
     * Holds the most recently shown sheet. Each showImagePicker call replaces it, and the click
     * callbacks dismiss whatever this field refers to at the moment they run.
     */
    private static CommunityBottomSheetDialog sheetDialog;
    /**
     * Starts empty, so the count check passes until onCircleMutiPicCallBack supplies a list. If
     * that callback passes null, the null checks below skip the limit entirely.
     */
    private static ArrayList<Image> selectedImages = new ArrayList<>();
    private static CommonAlertDialog alertDialog;

    /**
     * 显示图片选择器
     */
    public static void showImagePicker(final Context context, String options, final int resultCode){
        // Defaults apply when options is empty or does not parse; once parsing succeeds, a
        // missing "maxCount" key keeps 9 and a missing "sizeLimit" key gives 0 through optInt.
        int maxCount = 9;
        int sizeLimit = 0;
        if (!TextUtils.isEmpty(options)){
            try {
                // A malformed string lands in the catch and keeps both defaults. A valid object
                // such as {"maxCount":3} yields maxCount 3 and sizeLimit 0.
                JSONObject optionsObject = new JSONObject(options);
                maxCount = optionsObject.optInt("maxCount", 9);
                sizeLimit = optionsObject.optInt("sizeLimit");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // Final copies are required because the anonymous listeners below capture these values.
        final int finalMaxCount = maxCount;
        final int finalSizeLimit = sizeLimit;

        // Each item's second argument is the position later reported to onItemClick: 0 for the
        // camera, 1 for the album.
        List<CommunityBottomSheetDialog.SheetItem> sheetItemList = new ArrayList<>();
        sheetItemList.add(new CommunityBottomSheetDialog.SheetItem("照相", 0));
        sheetItemList.add(new CommunityBottomSheetDialog.SheetItem("从手机相册里选择", 1));
        sheetDialog = new CommunityBottomSheetDialog(context);
        sheetDialog.setCancelable(true)
                .setCanceledOnTouchOutside(true);

        sheetDialog.addItems(sheetItemList, new CommunityBottomSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The limit check runs before the permission request. With 3 images already
                // selected and maxCount 3, 3 >= 3, so the sheet closes and the limit dialog shows
                // instead of the camera.
                if (position == 0){//拍照
                    if (selectedImages != null && selectedImages.size() >= finalMaxCount){
                        sheetDialog.dismiss();
                        showMaxCountDialog(context, finalMaxCount);
                        return;
                    }
                    // Asks for the camera permission only, and the camera activity is started only
                    // from onPermissionOk.
                    SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.CAMERA, new CheckRequestPermissionListener() {

                        @Override
                        public void onPermissionOk(Permission permission) {
                            // Both launch bundles carry the same keys and values and differ only
                            // in the target activity. A key change here must be mirrored in the
                            // album branch.
                            Bundle cameraBundle = new Bundle();
                            cameraBundle.putBoolean("img_is_add", true);
                            cameraBundle.putInt("img_max_count", finalMaxCount);
                            cameraBundle.putInt("img_max_size", finalSizeLimit);
                            cameraBundle.putInt("img_source", 5);

                            // The cast requires the context given to showImagePicker to be an
                            // Activity, otherwise a ClassCastException is thrown here. resultCode
                            // is passed through unchanged to the helper.
                            TPActivityHelper.showActivityForResult((Activity) context, CircleCameraActivity.class,
                                    null, cameraBundle, 102, 110, resultCode);

                            // The sheet is dismissed only after the activity is started. On denial
                            // it stays open and only a toast appears.
                            sheetDialog.dismiss();
                        }

                        @Override
                        public void onPermissionDenied(Permission permission) {
                            TPToast.shortTimeShow(PConfiguration.sApplicationContext.getResources().getString(R.string
                                    .common_camera_deny_tips));
                        }
                    });
                }
                else if (position == 1){//从相册选择
                    if (selectedImages != null && selectedImages.size() >= finalMaxCount){
                        sheetDialog.dismiss();
                        showMaxCountDialog(context, finalMaxCount);
                        return;
                    }
                    // Both read and write storage permissions are requested together.
                    // onAllPermissionOk runs only when every one is granted, and any refusal goes
                    // to onPermissionDenied.
                    SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            new CheckRequestPermissionsListener() {

                                @Override
                                public void onAllPermissionOk(Permission[] allPermissions) {
                                    Bundle bundleAlum = new Bundle();
                                    bundleAlum.putBoolean("img_is_add", true);
                                    bundleAlum.putInt("img_max_count", finalMaxCount);
                                    bundleAlum.putInt("img_max_size", finalSizeLimit);
                                    bundleAlum.putInt("img_source", 5);

                                    TPActivityHelper.showActivityForResult((Activity) context, CircleImageItemActivity.class,
                                            null, bundleAlum, 102, 110, resultCode);
                                    sheetDialog.dismiss();
                                }

                                @Override
                                public void onPermissionDenied(Permission[] refusedPermissions) {
                                    TPToast.shortTimeShow(PConfiguration.sApplicationContext.getResources().getString(R.string.common_storage_deny_tips));
                                }
                            });
                }

            }
        });
        sheetDialog.show();
    }

    /**
     * Replaces the shared alertDialog with a new dialog on each call. It has no title and a single
     * confirm button, and its message embeds the limit; for example, maxCount 9 puts 9 into the
     * text.
     */
    private static void showMaxCountDialog(Context context, int maxCount){
        alertDialog = null;
        alertDialog = new CommonAlertDialog(context, "", "您最多只能选择" + maxCount + "张照片？", "确认", "");
        // Touches outside the dialog do not close it.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.showDialog();
    }


    @Override
    public void onCircleMutiPicCallBack(String tag, ArrayList<Image> list) {
        // Stores the caller's list reference itself rather than a copy, so later changes the
        // caller makes to that list also affect the limit check. This is the only place in the
        // class that writes the selection.
        selectedImages = list;
    }
}
