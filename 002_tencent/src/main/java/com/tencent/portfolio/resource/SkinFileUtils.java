/*
 * Copies a file from the assets skin folder into a directory on disk, and gives the skin directory
 * under the app's private files folder.
 */
package com.tencent.portfolio.resource;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * skin文件辅助类
 *
 */
public class SkinFileUtils {
    /**
     * 拷贝asset中skin目录下的文件到指定目录
     *
     * @param context
     * @param fileName
     * @param destDir
     * @return
     */
    public static String copyAssetToDir(Context context, String fileName, String destDir) {
        // The path is returned whether or not the copy succeeded, since an IOException is only
        // printed.
        String realPathName = destDir + File.separator + fileName;
        InputStream input = null;
        OutputStream out = null;
        try {
            input = context.getAssets().open("skin" + File.separator + fileName);
            File dir = new File(destDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // FileOutputStream replaces an existing file of the same name; data moves in 1024-byte
            // chunks until read returns -1.
            out = new FileOutputStream(realPathName);
            byte[] buffer = new byte[1024];
            int read = 0;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure closing the output still lets the
            // input close.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return realPathName;
    }

    public static String getSkinDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "skin";
    }
}
