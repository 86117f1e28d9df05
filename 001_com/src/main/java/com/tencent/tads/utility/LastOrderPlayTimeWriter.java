/*
 * When run, writes a last-order play time as decimal text to a named file in the splash data
 * directory under the app's files directory.
 */
package com.tencent.tads.utility;

import android.content.Context;

import com.tencent.adcore.utility.SLog;

import java.io.File;
import java.io.FileOutputStream;

final class LastOrderPlayTimeWriter implements Runnable {

    final Context context;
    final String fileName;
    final long lastOrderPlayTime;

    LastOrderPlayTimeWriter(Context context, String fileName, long lastOrderPlayTime) {
        this.context = context;
        this.fileName = fileName;
        this.lastOrderPlayTime = lastOrderPlayTime;
    }


    @Override
    public void run() {
        File file;
        FileOutputStream fos = null;
        // The path is files dir / SPLASH_DATA_DIR / fileName, and the directory is created if it
        // is missing.
        String fileDir = context.getFilesDir().getPath() + File.separator
                + SplashHighSpeedFileUtils.SPLASH_DATA_DIR + File.separator;
        String detailFileName = fileDir + fileName;
        try {
            file = new File(fileDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            // Opening without append replaces any earlier content, so the file holds only the
            // latest value. For example, 12345 is stored as the five characters "12345".
            fos = new FileOutputStream(detailFileName);
            String timeStr = String.valueOf(lastOrderPlayTime);
            byte[] buffer = timeStr.getBytes();
            fos.write(buffer);
            fos.close();
        } catch (Exception e) {
            SLog.e("SplashHighSpeedFileUtils", "putLastOrderPlayTime error.", e);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception ignored) {
            }
        }
        SLog.d("SplashHighSpeedFileUtils", "putLastOrderPlayTime success, lastOrderPlayTime: " + lastOrderPlayTime);
    }
}
