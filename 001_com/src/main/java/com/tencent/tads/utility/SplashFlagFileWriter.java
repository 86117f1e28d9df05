/*
 * When run, stores a boolean as the presence or absence of an empty file in the SPLASH_YG_DIR
 * directory under the app's files directory.
 */
package com.tencent.tads.utility;

import android.content.Context;

import com.tencent.adcore.utility.SLog;

import java.io.File;

final class SplashFlagFileWriter implements Runnable {

    final Context context;
    final String fileName;
    final boolean value;
    final boolean check;

    SplashFlagFileWriter(Context context, String fileName, boolean value, boolean check) {
        this.context = context;
        this.fileName = fileName;
        this.value = value;
        this.check = check;
    }

    @Override
    public void run() {
        String fileDir = context.getFilesDir().getPath() + File.separator
                + SplashHighSpeedFileUtils.SPLASH_YG_DIR + File.separator;
        String detailFileName = fileDir + fileName;

        try {
            File file = new File(fileDir);

            if (!file.exists()) {
                file.mkdirs();
            }

            File file0 = new File(detailFileName);
            // The file ends up present exactly when value equals check. true/true and false/false
            // create it, while true/false and false/true delete it. A file already in the target
            // state is left alone.
            if (value) {
                if (check) {
                    if (!file0.exists()) {
                        file0.createNewFile();
                    }
                } else if (file0.exists()) {
                    file0.delete();
                }
            } else {
                if (check) {
                    if (file0.exists()) {
                        file0.delete();
                    }
                } else {
                    if (!file0.exists()) {
                        file0.createNewFile();
                    }
                }
            }
        } catch (Exception e) {
            SLog.e("SplashHighSpeedFileUtils", "putBoolean error, fileName: " + detailFileName, e);
        }
    }
}
