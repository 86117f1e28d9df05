/*
 * Resolves app file locations from integer path-type and log-type codes. getFullPath dispatches on
 * the code. A few types join the name onto the internal files, cache or databases folder. Most go
 * through getPortfolioPrivacySdcardPath, which picks the external files folder when storage is
 * mounted and the internal one otherwise, and combine joins the pieces. For most types the base
 * folder is passed to TPFileSysUtil.createDir before the path is returned. Unknown codes yield an
 * empty string. JarConfig.sApplicationContext and JarEnv.mApplication are dereferenced without
 * checks, so both must be set before any call.
 */
package com.tencent.foundation.utility;

import android.os.Environment;

import com.tencent.foundation.JarConfig;
import com.tencent.foundation.JarEnv;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 获取文件路径的辅助类
 * 
 */
public class TPPathUtil {
    /**
     * Path-type codes that getFullPath switches on; a value not listed there makes it return an
     * empty string.
     */
    public static final int PATH_TO_ROOT = 8577914; // /data/data/包名/files/
    public static final int PATH_TO_CACHE = 8577915; // /data/data/包名/cache/
    public static final int PATH_TO_DATABASE = 8577916; // /data/data/包名/databases/
    public static final int PATH_TO_PDF = 8577917;
    public static final int PATH_TO_PDF_ADDON = 8577918;
    public static final int PATH_TO_APK = 8577920; // 存放升级包的目录
    public static final int PATH_TO_LOG = 8577923;
    public static final int PATH_TO_SOCIAL_IMAGE = 8577921; // 存放社交模块图片的目录
    public static final int PATH_TO_TEMP = 8577924; // 临时文件的目录
    public static final int PATH_TO_TRADE_CAREMA = 8577926; // 交易拍照用
    public static final int PATH_TO_ANIMATION = 8577928; // 帧动画资源包的目录

    //文件夹名字
    private static final String FOLDER_FOR_NEW_ADDON_COMPONENT = "addon";
    private static final String FOLDER_FOR_NEW_PDF_COMPONENT = "pdf";
    private static final String FOLDER_FOR_NEW_APK_COMPONENT = "apk";
    private static final String FOLDER_FOR_SHY_FILE_CACHE = "SHY_FILE_CACHE";
    private static final String FOLDER_FOR_SCREEN_IMAGE = "screen_image";
    private static final String FOLDER_FOR_NEW_SOCIAL_IMAGE = "social_image";
    private static final String FOLDER_FOR_NEW_TEMP = "temp";
    private static final String FOLDER_FOR_NEW_TRADE_CAREMA = "tradecarema";
    private static final String FOLDER_FOR_HIPPY_STORAGE_CACHE = "hippyStorage";
    private static final String FOLDER_FOR_ANIMATION = "animation";
    private static final String FOLDER_FOR_TENCENT_VIDEO_LOG = "tencent_video";

    /**
     * Base folder for PATH_TO_LOG paths and for getTencentVideoLogPath.
     */
    public static final String FOLDER_FOR_LOG = "log";

    // 日志路径：<log>/<日志名>
    public static final int LOG_TYPE_NET_LOG = 1001;
    public static final int LOG_TYPE_CRASH_LOG = 1002;
    public static final int LOG_TYPE_PUSH_LOG = 1003;
    public static final int LOG_TYPE_OPERATION_SEQ_LOG = 1004;
    public static final int LOG_TYPE_WEBSOCKET_PUSH_LOG = 1005;
    public static final int LOG_TYPE_QLOG_FILE_LOG = 1006;
    public static final int LOG_TYPE_SMOOTHNESS_LOG = 1007;

    private static final String LOG_TYPE_STR_NET_LOG = "netlog";
    private static final String LOG_TYPE_STR_CRASH_LOG = "crashlog";
    private static final String LOG_TYPE_STR_PUSH_LOG = "pushlog";
    private static final String LOG_TYPE_STR_OPERATION_SEQ_LOG = "operationSeq";
    private static final String LOG_TYPE_STR_WEBSOCKET_LOG = "websocket";
    private static final String LOG_TYPE_STR_QLOG_FILE_LOG = "portfolio_log";
    private static final String LOG_TYPE_STR_SMOOTHNESS_FILE_LOG = "smoothnesslog";

    /** if the fullPath is invalid, return "".
    * @param fileName fileName, if file try to be stored in a sub folder, fileName should like "folder1/folder2/myFile"
    * @param pathType type of path
     */ 
    public static String getFullPath(String fileName, int pathType) {
        // The fileName may hold subfolders; for example getFullPath("a/b.txt", PATH_TO_ROOT) gives
        // "<filesDir>/a/b.txt". Only a base folder is ever passed to createDir, so subfolders
        // inside fileName are not created here.
        switch (pathType) {
            case TPPathUtil.PATH_TO_ROOT:
                // Joins with a plain "/" instead of combine, and creates no folder.
                return JarConfig.sApplicationContext.getFilesDir().getAbsolutePath() + "/" + fileName;

            case TPPathUtil.PATH_TO_CACHE:
                return JarConfig.sApplicationContext.getCacheDir().getAbsolutePath() + "/" + fileName;

            case TPPathUtil.PATH_TO_ANIMATION:
                return combine(getAnimationFolder(), fileName);

            case TPPathUtil.PATH_TO_PDF: {
                String fullPath = getPDFPath();
                String fullFileName = combine(fullPath, fileName);
                // Only the PDF base folder is created; the returned name is built from it first,
                // which does not depend on the folder existing.
                TPFileSysUtil.createDir(fullPath);
                return fullFileName;
            }

            case TPPathUtil.PATH_TO_PDF_ADDON: {
                String fullPath = getPDFAddonPath();
                String fullFileName = combine(fullPath, fileName);
                TPFileSysUtil.createDir(fullPath);
                return fullFileName;
            }

            case TPPathUtil.PATH_TO_DATABASE: {
                // 内部存储
                String fullName = JarConfig.sApplicationContext.getDatabasePath(fileName).getAbsolutePath();
                TPFileSysUtil.createDir(getDBDirPath());
                return fullName;
            }

            case TPPathUtil.PATH_TO_APK: {
                // 外部存储
                String fullPath = getSDKPath();
                String fullFileName = combine(fullPath, fileName);
                TPFileSysUtil.createDir(fullPath);
                return fullFileName;
            }

            case TPPathUtil.PATH_TO_SOCIAL_IMAGE: {
                // 外部存储
                String fullPath = getSocialImagePath();
                String fullFileName = combine(fullPath, fileName);
                TPFileSysUtil.createDir(fullPath);
                return fullFileName;
            }

            case TPPathUtil.PATH_TO_LOG: {
                // 外部存储
                String fullPath = getPortfolioPrivacySdcardPath(FOLDER_FOR_LOG);
                // A null folder skips this block, reaches the break and ends in the empty-string
                // return below.
                if (fullPath != null) {
                    String fullFileName = combine(fullPath, fileName);
                    TPFileSysUtil.createDir(fullPath);
                    return fullFileName;
                }
            }
            break;
            case TPPathUtil.PATH_TO_TRADE_CAREMA: {
                // 外部存储
                String fullPath = getTradePath();
                if (null != fullPath) {
                    String fullFileName = combine(fullPath, fileName);
                    TPFileSysUtil.createDir(fullPath);
                    return fullFileName;
                }
            }
            break;

            // Unlike the log and camera cases, the temp folder is used without a null check.
            case TPPathUtil.PATH_TO_TEMP: {
                String fullPath = getPortfolioPrivacySdcardPath(FOLDER_FOR_NEW_TEMP);
                String fullFileName = combine(fullPath, fileName);
                TPFileSysUtil.createDir(fullPath);
                return fullFileName;
            }
            default:
                break;
        }
        // Reached for an unlisted pathType, or when the log or camera folder is null.
        return "";
    }

    /** The folder of the frame animation packages, made if missing. */
    public static String getAnimationFolder() {
        // Always under internal storage, whatever the external storage state.
        String path = JarConfig.sApplicationContext.getFilesDir().getAbsolutePath() + "/" + FOLDER_FOR_ANIMATION;
        TPFileSysUtil.createDir(path);
        return path;
    }

    /** The folder for the video SDK's logs, inside the log folder. */
    public static String getTencentVideoLogPath() {
        // Only builds the path; unlike getFullPath with PATH_TO_LOG, nothing here creates the log
        // folder.
        return combine(getPortfolioPrivacySdcardPath(FOLDER_FOR_LOG), FOLDER_FOR_TENCENT_VIDEO_LOG);
    }

    public static String getRootPath() {
        return JarConfig.sApplicationContext.getFilesDir().getAbsolutePath();
    }

    public static String getCachePath() {
        return JarConfig.sApplicationContext.getCacheDir().getAbsolutePath();
    }

    /**
     * Returns a file path inside the addon folder and creates that folder via getFullPath.
     * getPDFAddonPath, which differs only in letter case, returns the folder itself and creates
     * nothing.
     */
    public static String getPDFAddOnPath() {
        return TPPathUtil.getFullPath("qqstock_pdf27.zip", TPPathUtil.PATH_TO_PDF_ADDON);
    }

    public static String getPDFAddonPath() {
        return getPortfolioPrivacySdcardPath(FOLDER_FOR_NEW_ADDON_COMPONENT);
    }

    public static String getPDFPath() {
        return getPortfolioPrivacySdcardPath(FOLDER_FOR_NEW_PDF_COMPONENT);
    }

    public static String getSDKPath() {
        return getPortfolioPrivacySdcardPath(FOLDER_FOR_NEW_APK_COMPONENT);
    }

    public static String getShyFileCachePath() {
        return getPortfolioPrivacySdcardPath(FOLDER_FOR_SHY_FILE_CACHE);
    }

    public static String getHippyFileCachePath() {
        return getPortfolioPrivacySdcardPath(FOLDER_FOR_HIPPY_STORAGE_CACHE);
    }

    public static String getScreenShotImagePath() {
        return getPortfolioPrivacySdcardPath(FOLDER_FOR_SCREEN_IMAGE);
    }

    public static String getSocialImagePath() {
        return getPortfolioPrivacySdcardPath(FOLDER_FOR_NEW_SOCIAL_IMAGE);
    }

    //**************************LOG**************************//

    public static String getLogPathByType(int logType) {
        // An unknown logType keeps this name empty, so the result points at the log folder rather
        // than a named entry.
        String logFileName = "";
        switch (logType) {
            case LOG_TYPE_NET_LOG:
                logFileName = LOG_TYPE_STR_NET_LOG;
                break;
            case LOG_TYPE_CRASH_LOG:
                logFileName = LOG_TYPE_STR_CRASH_LOG;
                break;
            case LOG_TYPE_PUSH_LOG:
                logFileName = LOG_TYPE_STR_PUSH_LOG;
                break;
            case LOG_TYPE_OPERATION_SEQ_LOG:
                logFileName = LOG_TYPE_STR_OPERATION_SEQ_LOG;
                break;
            case LOG_TYPE_WEBSOCKET_PUSH_LOG:
                logFileName = LOG_TYPE_STR_WEBSOCKET_LOG;
                break;
            case LOG_TYPE_QLOG_FILE_LOG:
                logFileName = LOG_TYPE_STR_QLOG_FILE_LOG;
                break;
            case LOG_TYPE_SMOOTHNESS_LOG:
                logFileName = LOG_TYPE_STR_SMOOTHNESS_FILE_LOG;
                break;
        }
        // The result names an entry under the log folder, which getPushLogFileList lists as a
        // directory. getFullPath creates the log folder but not this entry.
        return getFullPath(logFileName, PATH_TO_LOG);
    }

    /**
     * A null parent gives ""; a null child gives the parent unchanged. Otherwise exactly one slash
     * separates the two: combine("/a/", "/b") and combine("/a", "b") both give "/a/b".
     */
    public static String combine(String parent, String child) {
        if (parent == null) {
            return "";
        }

        if (child == null) {
            return parent;
        }

        // Only one leading slash is removed, so a child of "//b" still yields a double slash.
        if (child.startsWith("/")) {
            child = child.substring(1);
        }

        if (!parent.endsWith("/")) {
            return parent + "/" + child;
        } else {
            return parent + child;
        }
    }

    /**
     * Falls back to the internal files folder when getExternalFilesDir returns null; unlike
     * getPortfolioPrivacySdcardPath, it does not check the mount state.
     */
    public static String getExternalStorageRootFilePath() {
        File externalPath = JarConfig.sApplicationContext.getExternalFilesDir("");
        if (externalPath != null) {
            return externalPath.getAbsolutePath();
        }

        return JarConfig.sApplicationContext.getFilesDir().getAbsolutePath();
    }

    // 获取Push日志文件列表
    public static ArrayList<String> getPushLogFileList() {
        // Each name found in the push-log folder with the ".txt" filter becomes a full path, and
        // the list is sorted in string order.
        ArrayList<String> filelist = new ArrayList<String>();
        //获取push日志路径
        String filepath = getLogPathByType(LOG_TYPE_PUSH_LOG);
        final String strSuffixPre = ".txt";

        //根据路径获取push日志文件列表
        List<String> names = TPFileSysUtil.getFileListInDir(filepath, strSuffixPre);
        if (names != null) {
            if (names.size() > 0) {
                for (int i = 0; i < names.size(); i++) {
                    String fileName = names.get(i);
                    // getLogPathByType runs again for every entry, which repeats getFullPath and
                    // its createDir call each time.
                    filelist.add(getLogPathByType(LOG_TYPE_PUSH_LOG) + "/" + fileName);
                }
            }
            // The sort is lexicographic on the full path; when the listing is null, the empty list
            // is returned unsorted.
            Collections.sort(filelist);
        }
        return filelist;
    }

    private static String getDBDirPath() {
        // Only the parent of the returned file is used, so the result is the databases folder
        // whatever name is passed.
        File file = JarConfig.sApplicationContext.getDatabasePath("12345678");
        if (file != null) {
            return file.getParent();
        }

        return null;
    }

    private static String getTradePath() {
        return getPortfolioPrivacySdcardPath(FOLDER_FOR_NEW_TRADE_CAREMA);
    }

    private static String getInternalFilePath() {
        return JarConfig.sApplicationContext.getFilesDir().getAbsolutePath();
    }

    public static String getPortfolioPrivacySdcardPath(String folderName) {
        // With storage mounted and a non-null external files folder, the result is
        // "<externalFilesDir>/<folderName>"; in every other case it is "<filesDir>/<folderName>".
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path = null;

            // Uses JarEnv.mApplication, whereas the rest of the class reads
            // JarConfig.sApplicationContext.
            File externalFilePath = JarEnv.mApplication.getExternalFilesDir("");

            if (externalFilePath != null)
                path = externalFilePath.getAbsolutePath();

            if (path != null)
                return combine(path, folderName);
            else
                return combine(getInternalFilePath(), folderName);
        } else
            return combine(getInternalFilePath(), folderName);
    }
}
