/*
 * Low-level file and external-storage helpers used by the sdcard-backed stores. Every method
 * catches its own failures and returns a default: false, an empty string, or a path of "". Callers
 * therefore never see an exception. In writeFile, readFile, isExternalStorageAvailable and
 * getSdcardRootPath, a failure is logged, wrapped in an IllegalParamException with code 817, and
 * posted through BossReportHelper. getExternalFilesRootPath only logs.
 */
package com.tencent.omgid.store;

import android.content.Context;
import android.os.Environment;

import com.tencent.omgid.OMGIDSdk;
import com.tencent.omgid.bean.OmgidHolder;
import com.tencent.omgid.business.BossReportHelper;
import com.tencent.omgid.business.SendErrorRunnable;
import com.tencent.omgid.exception.IllegalParamException;
import com.tencent.omgid.utils.OmgHelper;
import com.tencent.omgid.utils.OmgIdLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

class FileHelper {
    /**
     * Creates the directory chain on demand and replaces the whole file content. FileOutputStream
     * opened without append truncates an existing file first.
     */
    public static boolean writeFile(String dirPath, String fileName, String content) {
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // If the directories cannot be made, createNewFile below throws and the failure takes
            // the code-817 path.
            dir.mkdirs();
        }
        try {
            File file = new File(dirPath, fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(content.getBytes());
            // flush pushes the buffered bytes into the file stream before both streams are closed
            // in finally.
            bos.flush();
        } catch (Exception e) {
            String error = "write " + dirPath + " name " + fileName + " " + e.toString();
            OmgIdLog.warn(error, e);
            IllegalParamException newE = new IllegalParamException(817, error);
            newE.setSourceThrowable(e);
            BossReportHelper.post(
                    new SendErrorRunnable(OMGIDSdk.getContext(), newE, OmgidHolder.instance));
        } finally {
            OmgHelper.closeQuietly(fos);
            OmgHelper.closeQuietly(bos);
        }
        return false;
    }

    /**
     * Returns "" both for a missing file and for a read error, so a caller cannot tell an absent
     * value from a failed read. The bytes read are decoded as UTF-8.
     */
    public static String readFile(String filePath) {
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        String content = "";
        File file = new File(filePath);
        if (!file.exists()) {
            return "";
        }
        try {
            fis = new FileInputStream(file);
            bis = new BufferedInputStream(fis);
            byte[] readArr = new byte[bis.available()];
            bis.read(readArr);
            content = EncodingUtils.getString(readArr, "UTF-8");
        } catch (IOException e) {
            String error = "read " + filePath + " " + e.toString();
            OmgIdLog.warn(error, e);
            IllegalParamException newE = new IllegalParamException(817, error);
            newE.setSourceThrowable(e);
            BossReportHelper.post(
                    new SendErrorRunnable(OMGIDSdk.getContext(), newE, OmgidHolder.instance));
        } finally {
            OmgHelper.closeQuietly(fis);
            OmgHelper.closeQuietly(bis);
        }
        return content;
    }

    /**
     * Returns true only when the state is exactly MEDIA_MOUNTED; read-only mounts and exceptions
     * give false.
     */
    public static boolean isExternalStorageAvailable() {
        boolean extStorageAvailable = false;
        try {
            String state = Environment.getExternalStorageState();
            extStorageAvailable = Environment.MEDIA_MOUNTED.equals(state);
        } catch (Exception e) {
            String error = "isExtStorageAvailable " + e.toString();
            OmgIdLog.warn(error, e);
            IllegalParamException newE = new IllegalParamException(817, error);
            newE.setSourceThrowable(e);
            BossReportHelper.post(
                    new SendErrorRunnable(OMGIDSdk.getContext(), newE, OmgidHolder.instance));
        }
        return extStorageAvailable;
    }

    /**
     * The result ends with a path separator so stores can append a relative directory directly; on
     * failure it is "".
     */
    public static String getSdcardRootPath(Context context) {
        String path = "";
        try {
            path = android.os.Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + File.separator;
        } catch (Throwable e) {
            String error = "getSdcardFileRootPath " + e.toString();
            OmgIdLog.warn(error, e);
            IllegalParamException newE = new IllegalParamException(817, error);
            newE.setSourceThrowable(e);
            BossReportHelper.post(
                    new SendErrorRunnable(OMGIDSdk.getContext(), newE, OmgidHolder.instance));
        }
        return path;
    }

    /**
     * Prefers the app-specific external files directory. When the platform returns null for it,
     * the same conventional path is built by hand under the external storage root. Either way the
     * result ends with a separator, or is "" if an exception occurs.
     */
    public static String getExternalFilesRootPath(Context context) {
        String path = "";
        try {
            File externalFilesDir = context.getExternalFilesDir("");
            if (externalFilesDir == null) {
                path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context
                        .getPackageName() + "/files/";
            } else {
                path = externalFilesDir.getAbsolutePath() + File.separator;
            }
        } catch (Exception e) {
            OmgIdLog.error("getSdcardFileRootPath", e);
        }
        return path;
    }
}
