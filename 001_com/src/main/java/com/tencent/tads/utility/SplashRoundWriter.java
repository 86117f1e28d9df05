/*
 * When run, writes a splash round number as decimal text to the file SPR in the SPLASH_DATA_DIR
 * directory under the app's files directory.
 */
package com.tencent.tads.utility;

import android.content.Context;

import com.tencent.adcore.utility.SLog;

import java.io.File;
import java.io.FileOutputStream;

final class SplashRoundWriter implements Runnable {

    final Context context;
    final int splashRound;

    SplashRoundWriter(Context context, int splashRound) {
        this.context = context;
        this.splashRound = splashRound;
    }

    @Override
    public void run() {
        File file;
        FileOutputStream fos = null;
        String fileName = context.getFilesDir().getPath() + File.separator
                + SplashHighSpeedFileUtils.SPLASH_DATA_DIR + File.separator;
        String detailFileName = fileName + "SPR";
        try {
            file = new File(fileName);
            if (!file.exists()) {
                file.mkdirs();
            }
            // Opening without append truncates the file, so a round of 3 leaves just "3" instead
            // of adding to an older value.
            fos = new FileOutputStream(detailFileName);
            String roundStr = String.valueOf(splashRound);
            byte[] buffer = roundStr.getBytes();
            fos.write(buffer);
            fos.close();
        } catch (Exception e) {
            SLog.e("SplashHighSpeedFileUtils", "putSplashRound error.", e);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
