package com.tencent.mtt.log.plugin.onlinedebug;

import android.graphics.Bitmap;

import com.tencent.mtt.log.access.Logs;
import com.tencent.mtt.log.access.UploadSetting;

/**
 * Writes a debug record to the log and uploads the logs of its hashtags. The screenshot has no
 * upload endpoint in this build (Logs.upload reports no server), so only its size is logged and
 * the bitmap is released.
 */
class UploadTask implements Runnable {
    private final Bitmap screenshot;
    private final DebugRecord record;
    private final String[] hashtags;

    UploadTask(Bitmap screenshot, DebugRecord record, String[] hashtags) {
        this.screenshot = screenshot;
        this.record = record;
        this.hashtags = hashtags;
    }

    @Override
    public void run() {
        String size = screenshot == null ? "none" : screenshot.getWidth() + "x" + screenshot.getHeight();
        Logs.i("LOGSDK_OnlineDebugUpload", record.toJsonString() + ", screenshot: " + size);
        if (screenshot != null) {
            screenshot.recycle();
        }
        UploadSetting setting = new UploadSetting();
        setting.setSearchTag("online_debug_screenshot");
        if (hashtags != null) {
            setting.setUploadBusinessFilter(hashtags);
        }
        Logs.upload(setting, null);
    }
}
