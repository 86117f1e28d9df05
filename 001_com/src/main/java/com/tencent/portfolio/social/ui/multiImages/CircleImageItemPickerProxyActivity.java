/*
 * Starts an image picker when first created and turns the picked images into JPEG files that are
 * uploaded and handed back to the caller. If maxCount is above 1 it runs a multi-pick, and
 * otherwise a single pick. Each picked bitmap is saved to a new file under the path from
 * TPPathUtil. It is then wrapped in an Image and recorded in the shared CircleMutiPicManager
 * singleton, which is reset first. The batch is then uploaded through PublishDataManager. Every
 * path ends in finish(): RESULT_CODE_OK with the uploaded URLs and local paths, or RESULT_CANCELED
 * on cancel or failure.
 */
package com.tencent.portfolio.social.ui.multiimages;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.TPImagePicker;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.social.CircleMutiPicManager;
import com.tencent.portfolio.social.PublishDataManager;
import com.tencent.portfolio.social.data.Image;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

import java.util.ArrayList;
import java.util.List;

public class CircleImageItemPickerProxyActivity extends TPBaseActivity {

    public static final String EXTRA_MAX_COUNT = "extra_max_count";
    public static final String EXTRA_PUBLISH_SCENE = "extra_publish_scene";
    public static final String EXTRA_SOURCE = "extra_source";
    /**
     * Callers must check for 2, not Activity.RESULT_OK (-1); every other outcome is returned as
     * RESULT_CANCELED.
     */
    public static final int RESULT_CODE_OK = 2;

    private String publishScene;
    /**
     * Used when the intent has no extras. source is copied into CircleMutiPicManager.multiSelect,
     * and maxCount both picks single or multi mode and caps the multi-pick result.
     */
    private int source = 5;
    private int maxCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = null;
        if (getIntent() != null) {
            extras = getIntent().getExtras();
        }
        if (extras != null) {
            publishScene = extras.getString(EXTRA_PUBLISH_SCENE, "");
            source = extras.getInt(EXTRA_SOURCE, 5);
            maxCount = extras.getInt(EXTRA_MAX_COUNT, 1);
        }

        // Extras are read before this return so that maxCount and source are set again after
        // recreation. The picker is launched only on a fresh start, so a recreated activity waits
        // for the pending result instead of opening a second picker.
        if (savedInstanceState != null) return;

        // 启动相册/相机选择
        if (maxCount > 1) {
            // These request codes must match the ones given to the two result handlers in
            // onActivityResult, or the result falls through to the bare finish().
            TPImagePicker.startMultiPick(this, 12291);
        } else {
            TPImagePicker.startPick(this, 12289, 12290);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        // 尝试多图选择处理
        boolean handledMulti = TPImagePicker.handleMultiPickResult(this, requestCode, resultCode, data,
                12291,
                new TPImagePicker.OnMultiImagePickedListener() {
                    @Override
                    public void onImagesPicked(List<Uri> uris) {
                        // 检查数量限制
                        if (uris.size() > maxCount) {
                            // Extra images are dropped, not rejected: with maxCount 3 and 5
                            // picked, the toast shows and only uris 0..2 are processed.
                            DesignSpecificationToast.INSTANCE.showToast(CircleImageItemPickerProxyActivity.this,
                                    "最多只能选择" + maxCount + "张图片");
                            // 只取前maxCount张
                            addImagesFromUris(uris.subList(0, maxCount));
                            return;
                        }
                        addImagesFromUris(uris);
                    }

                    @Override
                    public void onPickCancelled() {
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                    }

                    @Override
                    public void onPickFailed(Exception e) {
                        DesignSpecificationToast.INSTANCE.showToast(CircleImageItemPickerProxyActivity.this,
                                "图片处理失败，请重试");
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                    }
                });

        // Returning here stops the single-pick handler from also being tried for the same result.
        if (handledMulti) return;

        // 尝试单图选择处理
        boolean handledSingle = TPImagePicker.handleActivityResult(this, requestCode, resultCode, data,
                12289,
                12290,
                new TPImagePicker.OnImagePickedListener() {
                    @Override
                    public void onImagePicked(Bitmap bitmap, String path) {
                        // The picked bitmap is written again to a file of this activity's own
                        // before being recorded and uploaded.
                        saveBitmapAsImage(bitmap);
                    }

                    @Override
                    public void onPickCancelled() {
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                    }

                    @Override
                    public void onPickFailed(Exception e) {
                        DesignSpecificationToast.INSTANCE.showToast(CircleImageItemPickerProxyActivity.this,
                                "图片处理失败，请重试");
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                    }
                });

        // Any other request code ends here without setResult, so the caller gets the default
        // RESULT_CANCELED.
        if (handledSingle) return;

        // 未识别的 requestCode，直接返回
        finish();
    }

    /**
     * Builds a one-image batch, so order is fixed at "1". Every URL field holds the local path
     * until the upload returns real URLs. An empty save path cancels the whole pick.
     */
    private void saveBitmapAsImage(Bitmap bitmap) {
        String filename = "shy_pick_" + System.currentTimeMillis() + ".jpg";
        String savePath = TPImagePicker.saveBitmapToFile(bitmap,
                TPPathUtil.getFullPath("", 8577921),
                filename);

        if (TextUtils.isEmpty(savePath)) {
            DesignSpecificationToast.INSTANCE.showToast(this, "图片处理失败，请重试");
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }

        // 构建 Image 对象
        Image image = new Image();
        image.mSavePath = savePath;
        image.imgURL = savePath;
        image.imgURL148 = savePath;
        image.imgURL300 = savePath;
        image.originURL = savePath;
        image.imgWidth = bitmap.getWidth();
        image.imgHeight = bitmap.getHeight();
        image.order = "1";
        image.mLocalOperation = "UNPOST";

        // 设置到 CircleMutiPicManager
        CircleMutiPicManager circleMutiPicManager = CircleMutiPicManager.getInstance();
        // Reset runs before adding so that paths from an earlier pick are not returned in
        // imagePaths.
        circleMutiPicManager.reset();
        circleMutiPicManager.multiSelect = source;
        circleMutiPicManager.getImages().add(image);
        circleMutiPicManager.getSelectedUrls().add(savePath);

        // 上传并回传
        ArrayList<Image> imagesToUpload = new ArrayList<>();
        imagesToUpload.add(image);
        publishImages(imagesToUpload);
    }

    /**
     * Converts each usable Uri into a saved JPEG Image and records it in CircleMutiPicManager.
     * Null, undecodable or unsaved entries are skipped one by one rather than failing the batch; a
     * null or empty list cancels at once.
     */
    private void addImagesFromUris(List<Uri> uris) {
        if (uris == null || uris.isEmpty()) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }

        // 通过 CircleMutiPicManager 处理
        CircleMutiPicManager circleMutiPicManager = CircleMutiPicManager.getInstance();
        circleMutiPicManager.reset();
        circleMutiPicManager.multiSelect = source;

        ArrayList<Image> validImages = new ArrayList<>();
        // One timestamp for the batch plus the loop index keeps file names unique within the
        // batch.
        long timestamp = System.currentTimeMillis();
        String cachePath = TPPathUtil.getFullPath("", 8577921);

        for (int i = 0; i < uris.size(); i++) {
            Uri uri = uris.get(i);
            if (uri == null) continue;

            // Decoding is sampled against 720x1200, so imgWidth and imgHeight below describe the
            // sampled bitmap, not the source image.
            Bitmap bitmap = TPImagePicker.decodeSampledBitmapFromUri(this, uri, 720, 1200);
            if (bitmap == null) continue;

            String filename = "shy_pick_" + timestamp + "_" + i + ".jpg";
            String savePath = TPImagePicker.saveBitmapToFile(bitmap, cachePath, filename);
            if (TextUtils.isEmpty(savePath)) continue;

            Image image = new Image();
            image.mSavePath = savePath;
            image.imgURL = savePath;
            image.imgURL148 = savePath;
            image.imgURL300 = savePath;
            image.originURL = savePath;
            image.imgWidth = bitmap.getWidth();
            image.imgHeight = bitmap.getHeight();
            // order counts only kept images: for uris [a, b, c] where b fails, a gets "1" and c
            // gets "2", while their files end in _0 and _2.
            image.order = String.valueOf(validImages.size() + 1);
            image.mLocalOperation = "UNPOST";

            circleMutiPicManager.getImages().add(image);
            circleMutiPicManager.getSelectedUrls().add(savePath);
            validImages.add(image);
        }

        // Reached when every Uri was skipped.
        if (validImages.isEmpty()) {
            DesignSpecificationToast.INSTANCE.showToast(this, "图片处理失败，请重试");
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }

        publishImages(validImages);
    }

    /**
     * Uploads the batch and finishes only from the upload callbacks, so the activity stays open
     * until the upload reports back. Earlier image URLs are cleared first so they are not mixed
     * into this upload.
     */
    private void publishImages(ArrayList<Image> images) {
        PublishDataManager.getInstance().clearImageUrls();
        PublishDataManager.getInstance().uploadShyImages(images, new PublishDataManager.INotifyPublishSHYImages() {
            @Override
            public void onUploadSucceeded(ArrayList<String> imageUrlList) {
                CircleMutiPicManager.getInstance().clearPending();

                Intent resultIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("imageUrls", imageUrlList);
                // imagePaths comes from the manager's selected URLs, filled in the same order as
                // the images were added.
                bundle.putStringArrayList("imagePaths", CircleMutiPicManager.getInstance().getSelectedUrls());
                resultIntent.putExtras(bundle);

                setResult(RESULT_CODE_OK, resultIntent);
                finish();
            }

            @Override
            public void onUploadFailed(String msg) {
                DesignSpecificationToast.INSTANCE.showToast(CircleImageItemPickerProxyActivity.this, "上传失败");
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }
}
