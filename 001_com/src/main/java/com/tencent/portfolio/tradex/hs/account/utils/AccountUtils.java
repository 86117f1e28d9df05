/*
 * Stores bitmaps as JPEG files in an app-specific "pic_tmp" folder and checks whether external
 * storage can be used. saveBitmap and saveBitmapToGallery both resolve the folder through
 * getTempPicDir, create it, delete any old file of the same name, then compress at quality 100.
 * getTempPicFile looks a saved file up by that same name, so callers must use one name for both
 * save and fetch.
 */
package com.tencent.portfolio.tradex.hs.account.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.permission.PermissionUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AccountUtils {

    public static File getTempPicDir() {
        // Builds the path from the "account_pic" external files directory plus "/pic_tmp/" but
        // does not create it; the save methods create it before writing.
        return new File(PConfigurationCore.sApplicationContext.getExternalFilesDir("account_pic") + "/pic_tmp/");
    }

    public static String saveBitmap(Bitmap btp, String name_s) {
        File dir = AccountUtils.getTempPicDir();
        File file = new File(dir, name_s);
        // 保存文件
        if (dir != null && !dir.exists()) {
            dir.mkdir();
        }
        // Removing the old file first ensures that a reused name replaces the earlier picture
        // rather than keeping it.
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            btp.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // 外部存储不可写时改存到内部存储
            dir = new File(PConfigurationCore.sApplicationContext.getFilesDir().getPath() + "/pic_tmp/");
            file = new File(PConfigurationCore.sApplicationContext.getFilesDir().getPath() + "/pic_tmp/" + name_s);

            if (!dir.exists()) {
                dir.mkdir();
            }
            if (file.exists()) {
                file.delete();
            }

            try {
                out = new FileOutputStream(file);
                btp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (FileNotFoundException e2) {
                e2.printStackTrace();
            }

        } finally {
            // out may hold either the external or the fallback stream, because it is reassigned,
            // so one close here covers both paths.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return file.getAbsolutePath();
    }

    public static String saveBitmapToGallery(Context context, Bitmap btp, String name_s) {
        File dir = AccountUtils.getTempPicDir();
        File file = new File(dir, name_s);

        // 保存文件
        if (dir != null && !dir.exists()) {
            dir.mkdir();
        }
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        try {
            // Unlike saveBitmap there is no internal-storage retry, so a failed open returns
            // null without broadcasting a scan.
            out = new FileOutputStream(file);
            btp.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 通知图库更新
        Intent intent = new Intent();
        // The media scanner broadcast on the file's URI makes the picture visible in the gallery;
        // it is sent only after the file was opened.
        intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
        return file.getAbsolutePath();
    }

    public static File getTempPicFile(String name_s) {
        File dir = AccountUtils.getTempPicDir();
        File file = new File(dir, name_s);
        // Returns null rather than a File when no picture of this name exists yet, so callers must
        // check before reading.
        if (file.exists()) {
            return file;
        } else {
            return null;
        }
    }

    /*
     * Checks if external storage is available for read and write
     */
    public static boolean isExternalStorageReady() {
        return isExternalStorageUsable(true);
    }

    public static boolean isExternalStorageUsable(boolean isWrite) {
        // Write mode requires PermissionUtils.hasImageAccess and read mode requires
        // hasVideoAccess; both modes also need the state MEDIA_MOUNTED, so a read-only mount
        // returns false.
        if (isWrite && !PermissionUtils.hasImageAccess()) {
            return false;
        }
        if (!isWrite && !PermissionUtils.hasVideoAccess()) {
            return false;
        }
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }
}
