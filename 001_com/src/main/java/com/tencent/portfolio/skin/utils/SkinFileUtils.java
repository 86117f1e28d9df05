/*
 * Copies a skin package from the app's "skin" asset folder into a directory on disk, and builds
 * the fixed on-disk paths for the two bundled skins. The copy first writes to a timestamped temp
 * file in the target directory. It renames that file to the final name only after the whole stream
 * has been read, so a partial copy never sits under the final name. The path helpers find the skin
 * directory through the application context held in PConfigurationCore.
 */
package com.tencent.portfolio.skin.utils;

import com.tencent.appconfig.PConfigurationCore;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SkinFileUtils
{
    /**
     * The destination path is returned whether or not the copy or the rename succeeded; an
     * IOException is only printed.
     */
    public static String copyAssetSkin(Context context, String assetName, String saveDirName)
    {
        String destFileName = saveDirName + File.separator + assetName;

        InputStream is = null;
        OutputStream fos = null;

        String temp = saveDirName + File.separator + "temp" + System.currentTimeMillis();

        try {
            is = context.getAssets().open("skin" + File.separator + assetName);
            File dir = new File(saveDirName);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            fos = new FileOutputStream(temp);
            byte data[] = new byte[8192];
            int readByte;
            while ((readByte = is.read(data)) != -1) {
                fos.write(data, 0, readByte);
                fos.flush();
            }
            fos.close();
            is.close();
            new File(temp).renameTo(new File(destFileName));
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        finally {
            // Closing a second time does no harm after the normal path; this block matters when an
            // exception is thrown partway through the copy.
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            }
            catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
        return destFileName;
    }

    public static String getSkinDir(Context context)
    {
        return context.getFilesDir().getAbsolutePath() + File.separator + "skin";
    }
    public static String getWhiteSkinName()
    {
        return "skin_res_white_545.skin";
    }
    public static String getPandaSkinName()
    {
        return "skin_res_panda_545.skin";
    }

    public static String getWhiteSkinPath()
    {
        return getSkinDir(PConfigurationCore.sApplicationContext) + File.separator + getWhiteSkinName();
    }

    public static String getPandaSkinPath()
    {
        return getSkinDir(PConfigurationCore.sApplicationContext) + File.separator + getPandaSkinName();
    }
}
