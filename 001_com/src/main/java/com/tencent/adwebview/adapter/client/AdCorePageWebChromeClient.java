/*
 * Serves an ad page's WebView: it forwards load progress to the page and answers web file-input
 * requests with a system chooser. Besides file picking, the chooser offers photo, video or audio
 * capture. Each file path stores its callback on the page before starting the activity, with
 * request code 1001 for the openFileChooser forms and 1002 for onShowFileChooser, so the page's
 * result handling can complete it. While a callback is stored, further requests are refused.
 * Prompts still go through the inherited bridge handling.
 */
package com.tencent.adwebview.adapter.client;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Toast;

import com.tencent.adcore.js.AdCoreJsBridge;
import com.tencent.adcore.view.AdCorePage;

import java.io.File;

public class AdCorePageWebChromeClient extends AdCoreJsWebChromeClient {
    private AdCorePage page;
    
    public AdCorePageWebChromeClient(AdCoreJsBridge bridge, AdCorePage page) {
        super(bridge);
        this.page = page;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        page.updateProgress(progress);
    }

    /**
     * Only one upload may be pending: if page.mUploadMessage is still set, the call returns at
     * once. The callback is cleared again if the chooser cannot start, for example when
     * page.mContext is not an Activity.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg,
            String acceptType) {
        if(page.mUploadMessage != null) return;
        page.mUploadMessage = uploadMsg;
        try {
            Intent i = createChooserIntent(acceptType);
            Activity activity = (Activity) page.mContext;
            activity.startActivityForResult(i, 1001);
        } catch (Throwable e) {
            page.mUploadMessage = null;

        }
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        openFileChooser(uploadMsg, "*/*");
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        this.openFileChooser(uploadMsg, acceptType);
    }
    
    /**
     * Returns false when a callback is already pending or when launching fails, which tells
     * WebView the request was not taken. The camera permission check runs only after the chooser
     * has started, and it only shows a toast.
     */
    @Override
    public boolean onShowFileChooser(WebView webView,
            ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
        if(page.mUploadCallbackAboveL != null) {
            return false;
        }
        page.mUploadCallbackAboveL = filePathCallback;
        try {
            Intent i = createChooserIntent("*/*");
            Activity activity = (Activity)page.mContext;
            activity.startActivityForResult(i, 1002);
        } catch (Throwable e) {
            page.mUploadCallbackAboveL = null;
            return false;
        }
        if (page.adServiceHandler != null) {
                if (!page.adServiceHandler.checkPermission(page.mContext, Manifest.permission.CAMERA)) {
                    Toast.makeText(page.mContext, "无相机权限，请在系统设置中为应用打开",
                    Toast.LENGTH_SHORT).show();
                }
        }
        return true;
    }
    
    private Intent createChooserIntent(String acceptType) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        if (TextUtils.isEmpty(acceptType)) {
            acceptType = "*/*";
        }
        i.setType(acceptType);
        // 增加相机
        Intent[] uriIntents = acceptType.equals("image/*") ? (new Intent[] {
                createImageCaptureIntent()
        }) : (acceptType.equals("video/*") ? (new Intent[] {
                createVideoCaptureIntent()
        }) : (acceptType.equals("audio/*") ? (new Intent[] {
                createAudioCaptureIntent()
        }) : new Intent[] {
                createImageCaptureIntent(), createVideoCaptureIntent(),
                createAudioCaptureIntent()
        }));
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                uriIntents);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        return chooserIntent;
    }
    
    /**
     * Each call records a new target path, such as DCIM/browser-photos/<millis>.jpg, in
     * page.mCameraFilePath and replaces any earlier path. Without a DCIM directory the path
     * becomes null and no EXTRA_OUTPUT is set.
     */
    private Intent createImageCaptureIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File certPath = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (certPath != null) {
            File dirs = new File(certPath.getAbsolutePath() + File.separator
                    + "browser-photos");
            dirs.mkdirs();
            page.mCameraFilePath = dirs.getAbsolutePath() + File.separator
                    + System.currentTimeMillis() + ".jpg";
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(page.mCameraFilePath)));
        } else {
            page.mCameraFilePath = null;
        }
        return intent;
    }
    
    private Intent createVideoCaptureIntent() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        return intent;
    }
    
    private Intent createAudioCaptureIntent() {
        Intent intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        return intent;
    }
    
    @Override
    public Bitmap getDefaultVideoPoster() {
        // From Android N on, a null default poster is replaced by a 1x1 RGB_565 bitmap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Bitmap bitmap = super.getDefaultVideoPoster();
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
            }
            return bitmap;
        } else {
            return super.getDefaultVideoPoster();
        }
    }
    
}
