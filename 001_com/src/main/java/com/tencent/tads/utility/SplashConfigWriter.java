/*
 * When run, writes a splash config string to the file SPC in the SPLASH_YG_DIR directory under the
 * app's files directory, replacing its earlier content.
 */
package com.tencent.tads.utility;

import android.content.Context;

import com.tencent.adcore.utility.SLog;

import java.io.File;
import java.io.FileOutputStream;

final class SplashConfigWriter implements Runnable {

    final Context context;
    final String splashConfig;

    SplashConfigWriter(Context context, String splashConfig) {
        this.context = context;
        this.splashConfig = splashConfig;
    }

    @Override
    public void run() {
        File file;
        FileOutputStream fos = null;
        String fileName = context.getFilesDir().getPath() + File.separator
                + SplashHighSpeedFileUtils.SPLASH_YG_DIR + File.separator;
        String detailFileName = fileName + "SPC";
        try {
            file = new File(fileName);
            if (!file.exists()) {
                file.mkdirs();
            }
            fos = new FileOutputStream(detailFileName);
            // The bytes use the platform default charset. A null splashConfig throws here and is
            // only logged.
            fos.write(splashConfig.getBytes());
            fos.close();
        } catch (Exception e) {
            // Failures are logged and not rethrown, so the thread that queued this task gets no
            // signal.
            SLog.e("SplashHighSpeedFileUtils", "putSplashConfig error.", e);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception ignored) {
            }
        }

        SLog.d("SplashHighSpeedFileUtils", "putSplashConfig success, configStr: " + splashConfig);
    }
}
