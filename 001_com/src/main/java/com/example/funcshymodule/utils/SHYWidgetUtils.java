/*
 * Lets a caller pick images for posting through a bottom sheet that offers camera or album.
 * showCancelableDialog reads picker options from JSON. Each choice checks the count already
 * selected against the limit, requests the runtime permission it needs, then starts the camera or
 * album activity for a result with the options in a Bundle. The selected list changes only through
 * onCircleMutiPicCallBack, and the limit check reads whatever list that callback last supplied.
 * One lazily created instance holds this list, the current sheet, the click flag and the limit
 * alert, so every caller shares that state.
 */
package com.example.funcshymodule.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.example.funcshymodule.R;
import com.example.libinterfacemodule.modules.shy.SHYWidgetUtilsComponent;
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
import com.tencent.portfolio.utils.SoulPermissionUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SHYWidgetUtils implements SHYWidgetUtilsComponent, CircleMutiPicManager.ICircleMutiPic {
    /**
     * volatile is required by the double-checked locking in getInstance, so another thread never
     * sees a partly built instance.
     */
    private static volatile SHYWidgetUtils instance = null;
    private SHYWidgetUtils(){

    }

    public static SHYWidgetUtils getInstance(){
        // The outer check skips locking once the instance exists. The inner check under the class
        // lock stops two threads that both saw null from creating two instances.
        if (instance == null){
            synchronized (SHYWidgetUtils.class){
                if (instance == null){
                    instance = new SHYWidgetUtils();
                }
            }
        }

        return instance;
    }

    /**
     * Starts empty, so before the callback runs the first pick is blocked only when maxCount is 0
     * or below.
     */
    private ArrayList<Image> selectedImages = new ArrayList<>();
    private CommunityBottomSheetDialog sheetDialog;
    /**
     * Records whether the current sheet had an item tapped; the dismiss listener uses it to tell a
     * cancel from a dismiss caused by a choice.
     */
    private boolean itemClicked = false;
    private CommonAlertDialog alertDialog;

    @Override
    public void init() {

    }

    @Override
    public void showCancelableDialog(final Context context, String imgPickerJsonStr, final int source, final DialogInterface.OnCancelListener listener) {
        // Defaults apply when no JSON is given, and also for any key missing from the given
        // JSON.
        int maxCount = 9;
        int sizeLimit = 1242;
        String scene = "";
        if (!TextUtils.isEmpty(imgPickerJsonStr)) {
            try {
                // Malformed JSON makes this constructor throw before any key is read, so all three
                // defaults are kept. Example: {"maxCount":3} gives maxCount 3, sizeLimit 1242 and
                // an empty scene, since optString returns an empty string for a missing key.
                JSONObject result = new JSONObject(imgPickerJsonStr);
                maxCount = result.optInt("maxCount", maxCount);
                sizeLimit = result.optInt("sizeLimit", sizeLimit);
                scene = result.optString("scene");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //弹出底部弹框
        List<CommunityBottomSheetDialog.SheetItem> items =
                new ArrayList<CommunityBottomSheetDialog.SheetItem>();
        items.add(new CommunityBottomSheetDialog.SheetItem("照相", 0));
        items.add(new CommunityBottomSheetDialog.SheetItem("从手机相册里选择", 1));
        // Each call builds a new sheet and replaces the field, so the listeners below dismiss
        // whichever sheet the field holds at that moment, the one from the latest call.
        sheetDialog = new CommunityBottomSheetDialog(context);
        sheetDialog.setCancelable(true).setCanceledOnTouchOutside(true);

        // mMaxSize carries the count limit into the check and img_max_count, while mMaxCount
        // carries sizeLimit into img_max_size. Both are copied to finals so the anonymous
        // listeners can capture them.
        final int mMaxSize = maxCount;
        final int mMaxCount = sizeLimit;
        final String mScene = scene;
        sheetDialog.addItems(items, new CommunityBottomSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // Set before any branch, so the dismissals below, including the one before the
                // limit alert, do not reach the cancel listener.
                itemClicked = true;
                if (i ==0){
                    //判断选中的图片个数，若超出则提示
                    if (selectedImages != null && selectedImages.size() >= mMaxSize) {
                        sheetDialog.dismiss();
                        showLimitDialog(context, mMaxSize);
                        return;
                    }

                    SoulPermissionUtils.getInstance().requestPermission(Manifest.permission.CAMERA, new CheckRequestPermissionListener() {
                        @Override
                        public void onPermissionOk(Permission permission) {
                            Bundle data = new Bundle();
                            data.putBoolean("img_is_add", true);
                            data.putInt("img_max_count", mMaxSize);
                            data.putInt("img_max_size", mMaxCount);
                            data.putInt("img_source", 5);
                            data.putString("img_publish_scene", mScene);
                            // context must be an Activity for this cast. The result comes back to
                            // that activity, and source is passed through to
                            // showActivityForResult.
                            TPActivityHelper.showActivityForResult((Activity) context,
                                    CircleCameraActivity.class, null,
                                    data, 104, 110,
                                    source);
                            sheetDialog.dismiss();
                        }

                        @Override
                        public void onPermissionDenied(Permission permission) {
                            // On refusal only a toast shows and the sheet stays open for another
                            // choice. Because itemClicked is already true, closing the sheet
                            // afterwards does not call the cancel listener.
                            TPToast.shortTimeShow(PConfiguration.sApplicationContext.getResources().getString(R.string.common_camera_deny_tips));
                        }
                    }, true);

                }else if (i == 1){
                    //判断选中的图片个数，若超出则提示
                    if (selectedImages != null && selectedImages.size() >= mMaxSize) {
                        sheetDialog.dismiss();
                        showLimitDialog(context, mMaxSize);
                        return;
                    }

                    //申请存储权限
                    String[] permissionList;
                    // From TIRAMISU on, when SoulPermission's appTargetApiGraterThan33 check also
                    // passes, the single READ_MEDIA_IMAGES permission is requested; otherwise the
                    // older read and write storage pair is requested.
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU && SoulPermission.getInstance().appTargetApiGraterThan33()) {
                        permissionList = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
                    } else {
                        permissionList = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    }
                    // The album activity starts only when every requested permission is granted.
                    SoulPermissionUtils.getInstance().requestPermissions(Permissions.build(
                            permissionList),
                            new CheckRequestPermissionsListener() {
                                @Override
                                public void onAllPermissionOk(Permission[] accessList) {
                                    Bundle data = new Bundle();
                                    data.putBoolean("img_is_add", true);
                                    data.putInt("img_max_count", mMaxSize);
                                    data.putInt("img_max_size", mMaxCount);
                                    data.putInt("img_source", 5);
                                    data.putString("img_publish_scene", mScene);
                                    TPActivityHelper.showActivityForResult((Activity) context,
                                            CircleImageItemActivity.class, null, data,
                                            104, 110,
                                            source);
                                    sheetDialog.dismiss();
                                }

                                @Override
                                public void onPermissionDenied(Permission[] refusedPermissions) {
                                    TPToast.shortTimeShow(PConfiguration.sApplicationContext.getResources().getString(R.string.common_storage_deny_tips));
                                }
                            }, true);

                }

            }
        });
        sheetDialog.setOnDismissListener(new CommunityBottomSheetDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
                // A dismiss with no item tapped, such as back or an outside touch, reports a
                // cancel with a null dialog argument.
                if ((!itemClicked)&&(listener != null)){
                    listener.onCancel(null);
                }
            }
        });
        sheetDialog.show();
        // Reset after show so the flag belongs to this new sheet; a tap sets it true again before
        // any dismiss that follows.
        itemClicked = false;
    }

    /**
     * 弹出不能超过最大可选图片个数的弹窗
     * @param parent
     * @param maxCount
     */
    private void showLimitDialog(Context parent,int maxCount) {
        // The new alert replaces any earlier one held in the field, and its message embeds
        // maxCount.
        alertDialog = null;
        alertDialog = new CommonAlertDialog(parent, "", "您最多只能选择" + maxCount + "张照片？", "确认", "");
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.showDialog();
    }

    @Override
    public void onCircleMutiPicCallBack(String s, ArrayList<Image> images) {
        // Stores the given list as is, replacing the previous one. A null list is tolerated
        // because both limit checks test for null.
        this.selectedImages = images;
    }
}
