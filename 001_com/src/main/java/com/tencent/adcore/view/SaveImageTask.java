/*
 * Background job that downloads the long-pressed image into the DCIM folder of external storage,
 * then posts a toast with the result to the UI thread.
 */
package com.tencent.adcore.view;

import android.os.Environment;

import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.adcore.utility.SLog;

import java.io.File;

class SaveImageTask implements Runnable {
    final SaveImageDialogListener saveImageDialogListener;

    SaveImageTask(SaveImageDialogListener saveImageDialogListener) {
        this.saveImageDialogListener = saveImageDialogListener;
    }

    @Override
    public void run() {
        String text;
        boolean hasPermission = AdCoreUtils.checkPermission(
                saveImageDialogListener.imageLongClickListener.page.mContext,
                "android.permission.WRITE_EXTERNAL_STORAGE");
        // Without the storage write permission, nothing is downloaded and only the hint toast is
        // shown.
        if (!hasPermission) {
            text = "没有存储权限，请授予权限后重试";
        } else {
            String fileName = saveImageDialogListener.url.substring(saveImageDialogListener.url.lastIndexOf('/') + 1, saveImageDialogListener.url.length());
            String filePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "DCIM" + File.separator + fileName;
            SLog.d("AdCorePage", "onLongClick, filePath: " + filePath);
            int ret = AdCoreUtils.imageUrlToFile(saveImageDialogListener.url, filePath);
            // Result 1 means saved and -1 means the file already exists; any other value reports
            // failure.
            text = ret == 1 ? "图片保存成功" : ret == -1 ? "图片已经存在" : "图片保存失败";
        }
        // Toasts must be shown on the UI thread, so the message is posted there with no delay.
        AdCoreUtils.runOnUiThread(new ShowToastTask(this, text), 0);
    }
}
