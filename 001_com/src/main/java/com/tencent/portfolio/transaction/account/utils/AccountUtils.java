/*
 * Stores ID photos as JPEG files in a pic_tmp folder under the app's external "account_pic" files
 * directory, and converts bitmaps and files to and from Base64 strings. The save methods follow
 * one sequence: resolve the folder with getPicDir, create it if missing, delete any file with the
 * same name, then write the bitmap at JPEG quality 100. The Context-taking variants also broadcast
 * a media-scanner request for the written file. The auto-compress variant first shrinks the bitmap
 * through TPImgUtil when its byte size exceeds a limit chosen by mode. getIDBitmapFile and
 * deleteIDBitmapFile resolve names against the same folder, so a name saved earlier can later be
 * found or removed.
 */
package com.tencent.portfolio.transaction.account.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import com.tencent.portfolio.permission.PermissionUtils;
import com.tencent.foundation.utility.TPImgUtil;
import com.tencent.portfolio.utils.TPJarEnv;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AccountUtils {
    public static File getPicDir() {
        // The path is built by string concatenation with a trailing slash, and every caller
        // resolves its file name against it with new File(dir, name).
        return new File(TPJarEnv.appContext.getExternalFilesDir("account_pic") + "/pic_tmp/");
    }

    public static String saveIDBitmapToFile(Bitmap bitmap, String name) {
        File file = getPicDir();
        File picFile = new File(file, name);
        // The folder is created only when it does not exist yet; mkdir creates just the last path
        // level.
        if (!(file == null || file.exists())) {
            file.mkdir();
        }
        // Deleting first means a photo saved earlier under the same name is replaced rather than
        // kept.
        if (picFile.exists()) {
            picFile.delete();
        }
        FileOutputStream fOs = null;
        try {
            try {
                fOs = new FileOutputStream(picFile);
                bitmap.compress(CompressFormat.JPEG, 100, fOs);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // External storage unavailable: fall back to the internal files directory
                File picDir = new File(TPJarEnv.appContext.getFilesDir().getPath() + "/pic_tmp/");
                // picFile is reassigned here, so the path returned at the end points into the
                // internal directory once this fallback has run.
                picFile = new File(TPJarEnv.appContext.getFilesDir().getPath() + "/pic_tmp/" + name);
                if (!picDir.exists()) {
                    picDir.mkdir();
                }
                if (picFile.exists()) {
                    picFile.delete();
                }
                try {
                    fOs = new FileOutputStream(picFile);
                    bitmap.compress(CompressFormat.JPEG, 100, fOs);
                } catch (FileNotFoundException e3) {
                    // ignored: no writable location left
                }
            }
        } finally {
            // Closes whichever stream was opened last, which is the fallback stream if the first
            // open failed.
            if (fOs != null) {
                try {
                    fOs.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return picFile.getAbsolutePath();
    }

    /**
     * Creates the folder when missing, the same way the save methods do, then removes the named
     * file if it is present.
     */
    public static void deleteIDBitmapFile(String name) {
        File file = getPicDir();
        File file2 = new File(file, name);
        if (!(file == null || file.exists())) {
            file.mkdir();
        }
        if (file2.exists()) {
            file2.delete();
        }
    }

    /**
     * Returns null rather than a File when nothing is stored under the name, so callers must check
     * the result.
     */
    public static File getIDBitmapFile(String name) {
        File file = getPicDir();
        File file2 = new File(file, name);
        if (file2.exists()) {
            return file2;
        }
        return null;
    }

    /**
     * Returns null for a null bitmap; otherwise the JPEG bytes are encoded with flag 0
     * (Base64.DEFAULT), which adds line breaks to the output.
     */
    public static String Bitmap2Base64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        if (bitmap != null) {
            try {
                byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(CompressFormat.JPEG, 100, byteArrayOutputStream);
                byteArrayOutputStream.flush();
                byteArrayOutputStream.close();
                // Reading the bytes after close works because closing a ByteArrayOutputStream has
                // no effect on its buffer.
                result = Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0);
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.flush();
                        byteArrayOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e1) {
                e1.printStackTrace();
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.flush();
                        byteArrayOutputStream.close();
                    } catch (IOException e12) {
                        e12.printStackTrace();
                    }
                }
            } catch (Throwable th) {
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.flush();
                        byteArrayOutputStream.close();
                    } catch (IOException e13) {
                        e13.printStackTrace();
                    }
                }
                // Any other throwable is rethrown once the stream has been closed.
                throw th;
            }
        }
        return result;
    }

    /**
     * Reverses Bitmap2Base64. BitmapFactory.decodeByteArray returns null when the decoded bytes
     * are not an image it can read.
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data, 0);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static String encodeBase64File(String path) {
        FileInputStream inputFile = null;
        String result;
        try {
            File file = new File(path);
            inputFile = new FileInputStream(file);
            // The buffer is sized to the file length cast to int, so a 300000-byte file gets a
            // 300000-byte buffer that is filled by one read call.
            byte[] buffer = new byte[((int) file.length())];
            inputFile.read(buffer);
            result = Base64.encodeToString(buffer, 0);
        } catch (Exception e2) {
            if (inputFile != null) {
                try {
                    inputFile.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            return null;
        } catch (Throwable th) {
            if (inputFile != null) {
                try {
                    inputFile.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
        // The stream is closed here only on the success path, since both catch branches have
        // already closed it and left the method.
        try {
            inputFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean sdcardIsMounted() {
        // Without storage permission the method reports false and never queries the storage state.
        if (!PermissionUtils.hasStorageAccess()) {
            return false;
        }
        // "mounted" is the value of Environment.MEDIA_MOUNTED.
        if (Environment.getExternalStorageState().equals("mounted")) {
            return true;
        }
        return false;
    }

    /**
     * Unlike the two-argument overload, this one has no internal-storage fallback and returns null
     * if the file cannot be opened.
     */
    public static String saveIDBitmapToFile(Context context, Bitmap bitmap, String name) {
        File file = getPicDir();
        File file2 = new File(file, name);
        if (!(file == null || file.exists())) {
            file.mkdir();
        }
        if (file2.exists()) {
            file2.delete();
        }
        FileOutputStream fOs = null;
        try {
            fOs = new FileOutputStream(file2);
            bitmap.compress(CompressFormat.JPEG, 100, fOs);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fOs != null) {
                try {
                    fOs.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        // Asks the media scanner to index the new file so that gallery apps can see it.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.fromFile(file2));
        context.sendBroadcast(intent);
        return file2.getAbsolutePath();
    }

    public static String saveIDBitmapToFileAutoCompress(Context context, Bitmap bitmap, String name, String modeType) {
        int byteLimit;
        File file;
        // A modeType of "4" in any letter case allows 4194304 bytes (4 × 1024 × 1024). Any other
        // value, including null, allows 2097152 bytes (2 MiB).
        if ("4".equalsIgnoreCase(modeType)) {
            byteLimit = 4194304;
        } else {
            byteLimit = 2097152;
        }
        File file2 = getPicDir();
        File file3 = new File(file2, name);
        if (!(file2 == null || file2.exists())) {
            file2.mkdir();
        }
        if (file3.exists()) {
            file3.delete();
        }
        // For example, a bitmap of 3,000,000 bytes is written unchanged in mode "4" but is
        // compressed in any other mode, because 3,000,000 exceeds 2097152.
        int size = TPImgUtil.getByteSize(bitmap);
        if (size > byteLimit) {
            // The caller's bitmap is recycled only on this branch and must not be used afterwards;
            // the compressed result is then written again to the same path below.
            Bitmap compressBitmap = TPImgUtil.compressToFile(bitmap, byteLimit, file3.getAbsolutePath());
            TPImgUtil.recycle(bitmap);
            file = file3;
            bitmap = compressBitmap;
        } else {
            file = file3;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(CompressFormat.JPEG, 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
        return file.getAbsolutePath();
    }
}
