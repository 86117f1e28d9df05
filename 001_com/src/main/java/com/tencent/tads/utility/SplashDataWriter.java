/*
 * Writes a byte array to the file OCD in the tad_cache/splash/DATA folder under the app's files
 * directory, creating the folder first if it is absent. It is a Runnable so that
 * SplashHighSpeedFileUtils.saveSplashData can pass it to the ThreadManager executor, and
 * readSplashData reads the same path back.
 */
package com.tencent.tads.utility;

import android.content.Context;

import com.tencent.adcore.utility.SLog;

import java.io.File;
import java.io.FileOutputStream;

final class SplashDataWriter implements Runnable {
    final Context context;
    final byte[] data;

    SplashDataWriter(Context context, byte[] data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public void run() {
        String tadDataDir = this.context.getFilesDir().getPath() + File.separator + SplashHighSpeedFileUtils.SPLASH_DATA_DIR + File.separator;
        String path = tadDataDir + "OCD";
        FileOutputStream fileOutputStream = null;
        try {
            File tadDataDirFile = new File(tadDataDir);
            if (!tadDataDirFile.exists()) {
                // mkdirs creates every missing parent folder, so the FileOutputStream below can
                // open the path on a fresh install.
                tadDataDirFile.mkdirs();
            }
            fileOutputStream = new FileOutputStream(path);
            fileOutputStream.write(this.data);
            fileOutputStream.close();
        } catch (Exception e) {
            // Errors are logged and not rethrown, because run() has no caller that could receive
            // them.
            SLog.e("SplashHighSpeedFileUtils", "writeTadCacheSplash error.", e);
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
