/*
 * Opens the device camera to take a single photo into a fixed file, then hands that file to the
 * CircleMutiPicManager singleton for submission. Intent extras first set shared state on that
 * singleton (auto-submit flag, maximum count, maximum size, source), so values left over from an
 * earlier use persist when an extra is absent. A cancelled capture, a failure to launch, or the
 * back key sends a cancel broadcast and finishes. Once submission completes with source 5, the
 * images are uploaded and their URLs and local paths are returned with result code 2. Otherwise
 * the activity just finishes.
 */
package com.tencent.portfolio.social.ui.multiImages;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.Toast;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.fileprovider.FileProvider7;
import com.tencent.portfolio.social.CircleMutiPicManager;
import com.tencent.portfolio.social.PublishDataManager;

import java.io.File;
import java.util.ArrayList;

public class CircleCameraActivity extends TPBaseActivity implements CircleMutiPicManager.AsyncSubmitCircleMutiPicCallback {
    /**
     * Set in onCreate and read in onActivityResult. The same file name is used on every launch, so
     * each capture overwrites the previous one.
     */
    private String imagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getExtras() returns null when the intent has no extras. The resulting exception lands in
        // the catch block, which toasts, broadcasts cancel and finishes.
        try{
            if(getIntent().getExtras().containsKey("img_is_add")) {
                CircleMutiPicManager.getInstance().autoSubmit = getIntent().getExtras().getBoolean("img_is_add");
            }

            // When auto-submit is off, earlier images are cleared and only one picture is allowed.
            if(CircleMutiPicManager.getInstance().autoSubmit) {
                CircleMutiPicManager.getInstance().setMaxCount(9);
            } else {
                CircleMutiPicManager.getInstance().clearImages();
                CircleMutiPicManager.getInstance().setMaxCount(1);
            }

            // An explicit count overrides the 9 or 1 chosen just above.
            if(getIntent().getExtras().containsKey("img_max_count")) {
                int maxCount = getIntent().getExtras().getInt("img_max_count", 9);
                CircleMutiPicManager.getInstance().setMaxCount(maxCount);
            }

            if(getIntent().getExtras().containsKey("img_max_size")) {
                // The fallback is 500*1024 = 512000, used only if the key is present but not an
                // int.
                int maxSize = getIntent().getExtras().getInt("img_max_size", 500*1024);
                CircleMutiPicManager.getInstance().setMaxSizeKb(maxSize);
            }

            if(getIntent().getExtras().containsKey("img_source")) {
                CircleMutiPicManager.getInstance().multiSelect = getIntent().getExtras().getInt("img_source");
            }

            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intentFromCapture.addCategory(Intent.CATEGORY_DEFAULT);
            imagePath = TPPathUtil.getFullPath("social_image.jpg", 8577921);
            // With EXTRA_OUTPUT set, the camera app writes the full image to this URI, so the
            // result intent's data is not used.
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider7.getUriForFile(this, new File(imagePath)));
            // Request code 257 is the only code onActivityResult acts on.
            startActivityForResult(intentFromCapture, 257);
        } catch (Exception exception) {
            Toast.makeText(PConfiguration.sApplicationContext, "无法启动设备相机", Toast.LENGTH_SHORT).show();
            sendCancelBroadcast();
            finish();
        }
    }

    private void sendCancelBroadcast() {
        Intent cancelIntent = new Intent("certification_upload_multi_pic_cancel");
        // Only receivers holding this permission get the broadcast.
        sendBroadcast(cancelIntent, "com.tencent.portfolio.permission.APP_GO_FOREGROUND_BROADCAST");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any non-OK result cancels, whatever the request code. An OK result with another code
        // does nothing and leaves the activity open.
        if (resultCode == RESULT_OK) {
            if (requestCode == 257) {
                CircleMutiPicManager.getInstance().addPendingPicture(imagePath);
                CircleMutiPicManager.getInstance().startSubmit(this);
            }
        } else {
            sendCancelBroadcast();
            finish();
        }
    }

    @Override
    public void submitCircleMutiPicComplete() {
        // Only source 5 triggers the upload. Every other value finishes without setting a result.
        if(CircleMutiPicManager.getInstance().multiSelect == 5) {

            PublishDataManager.getInstance().uploadShyImages(CircleMutiPicManager.getInstance().getImages(), new PublishDataManager.INotifyPublishSHYImages() {
                @Override
                public void onUploadSucceeded(ArrayList<String> imageUrls) {
                    CircleMutiPicManager.getInstance().clearPending();
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("imageUrls", imageUrls);
                    bundle.putStringArrayList("imagePaths", CircleMutiPicManager.getInstance().getSelectedUrls());
                    intent.putExtras(bundle);
                    // Result code 2 rather than RESULT_OK. The bundle carries the uploaded URLs
                    // under "imageUrls" and the local paths under "imagePaths".
                    setResult(2, intent);
                    finish();
                }

                @Override
                public void onUploadFailed(String errMessage) {
                    // No result is set and no cancel broadcast is sent, so the caller receives
                    // RESULT_CANCELED.
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isValidKeyUp(KeyEvent.KEYCODE_BACK)) {
            sendCancelBroadcast();
            finish();
            return true;
        }
        // The menu key is consumed so it has no effect here.
        if(keyCode == KeyEvent.KEYCODE_MENU){
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the submission on every destroy, including after a successful finish.
        CircleMutiPicManager.getInstance().cancelSubmit();
    }
}
