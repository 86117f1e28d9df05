/*
 * Shows a bottom sheet that lets a hybrid page add photos, either by camera or from the album, and
 * starts the chosen picker activity for a result, passing the page's count and size limits. The
 * static selectedImages list is updated through onCircleMutiPicCallBack, and each sheet option
 * compares its size with the limit before launching. A picker is not opened when the limit is
 * reached; a count alert is shown instead. The sheet and alert are kept in static fields, so they
 * are shared by all callers.
 */
package com.tencent.portfolio.hybrid.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.social.CircleMutiPicManager.ICircleMutiPic;
import com.tencent.portfolio.social.data.Image;
import com.tencent.portfolio.social.ui.multiImages.CircleCameraActivity;
import com.tencent.portfolio.social.ui.multiImages.CircleImageItemActivity;
import com.tencent.portfolio.widget.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SHY通用Widget处理。
 */

public class SHYWidgetUtils implements ICircleMutiPic{

    /**
     * The image list from the last picker callback; it is read only for its size. It is
     * null-checked because the callback assigns whatever list it receives.
     */
    static ArrayList<Image> selectedImages = new ArrayList<>();
    /**
     * The sheet is kept in a static field so the click listener can dismiss it; each
     * showImagePicker call replaces it.
     */
    static BottomSheetDialog sheetDialog;

    private static CommonAlertDialog maxCountDialog;

    public static void showImagePicker(final Context context, String jsonParams, final int requestCode) {
        // The defaults are 9 images and a size limit of 0. Malformed JSON keeps both defaults, and
        // a missing sizeLimit key also gives 0 through optInt.
        int maxCount = 9;
        int sizeLimit = 0;

        if(!TextUtils.isEmpty(jsonParams)){
            try {
                JSONObject jsonObject = new JSONObject(jsonParams);
                maxCount = jsonObject.optInt("maxCount", maxCount);
                sizeLimit = jsonObject.optInt("sizeLimit");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // These final copies are what the anonymous listener captures.
        final int finalMaxCount = maxCount;
        final int finalSizeLimit = sizeLimit;

        List<BottomSheetDialog.SheetItem> list = new ArrayList<>();
        list.add(new BottomSheetDialog.SheetItem("照相", 0));
        list.add(new BottomSheetDialog.SheetItem("从手机相册里选择", 1));

        sheetDialog = new BottomSheetDialog(context);
        sheetDialog.setCancelable(true).setCanceledOnTouchOutside(true);
        sheetDialog.setSheetItems(list, new BottomSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClickItem(int index) {
                //0:拍照，1：从相册选择
                if (index == 0) {
                    // For example, with maxCount 3 and three images already selected, the sheet
                    // closes and the alert reads 3; the camera is not opened.
                    if (selectedImages != null && selectedImages.size() >= finalMaxCount) {
                        sheetDialog.dismiss();
                        showMaxCountAlert(context,finalMaxCount);
                        return;
                    }

                    // Both options send identical extras; only the target activity differs.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("img_is_add", true);
                    bundle.putInt("img_max_count", finalMaxCount);
                    bundle.putInt("img_max_size", finalSizeLimit);
                    bundle.putInt("img_source", 5);

                    // The caller's requestCode is passed through so it can match the result in
                    // onActivityResult; context must be an Activity.
                    TPActivityHelper.showActivityForResult((Activity) context, CircleCameraActivity.class, null, bundle,
                            102, 110, requestCode);
                    sheetDialog.dismiss();
                    return;
                }

                if (index == 1) {
                    if (selectedImages != null && selectedImages.size() >= finalMaxCount) {
                        sheetDialog.dismiss();
                        showMaxCountAlert(context, finalMaxCount);
                        return;
                    }

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("img_is_add", true);
                    bundle.putInt("img_max_count", finalMaxCount);
                    bundle.putInt("img_max_size", finalSizeLimit);
                    bundle.putInt("img_source", 5);

                    TPActivityHelper.showActivityForResult((Activity) context, CircleImageItemActivity.class, null, bundle,
                            102, 110, requestCode);
                    sheetDialog.dismiss();
                }
            }
        });

        sheetDialog.show();
    }

    static void showMaxCountAlert(Context context, int count) {
        // Each call builds a new alert and keeps only the latest reference.
        if (maxCountDialog != null) {
            maxCountDialog = null;
        }
        maxCountDialog = new CommonAlertDialog(context, "", "您最多只能选择" + count + "张照片？", "确认", "");
        maxCountDialog.setCanceledOnTouchOutside(false);
        maxCountDialog.showDialog();
    }

    //这里的imageList主要用于判断选择的图片数量。
    @Override
    public void onCircleMutiPicCallBack(String uuid, ArrayList<Image> imageList){
        // The list is kept as passed in, without a copy; uuid is not read.
        selectedImages = imageList;
    }
}
