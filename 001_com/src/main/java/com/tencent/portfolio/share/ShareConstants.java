/*
 * Holds file locations for share screenshots. Internal paths are fixed strings under the app files
 * directory, computed once when the class loads, while external paths are rebuilt on each call
 * from TPPathUtil. JarEnv.sApplicationContext must therefore be set before this class is first
 * touched.
 */
package com.tencent.portfolio.share;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.TPPathUtil;

import java.util.UUID;

public class ShareConstants
{
    /**
     * Generated once when the class loads, so it stays the same for the life of the process.
     */
    public static final String randomUuid = UUID.randomUUID().toString();

    public static final String filesDirPath = JarEnv.sApplicationContext.getFilesDir().getPath();

    /**
     * Social image directory that ShareBitmapUtils.writeBytesToFile uses when external storage is
     * mounted.
     */
    public static String getSocialImagePath() {
        return TPPathUtil.getSocialImagePath();
    }

    public static final String zixuanGuImagePath = JarEnv.sApplicationContext.getFilesDir().getPath() + "/StockDetailScreenShotZiXuanGuImage.jpg";
    public static final String zixuanGuLongImagePath = JarEnv.sApplicationContext.getFilesDir().getPath() + "/StockDetailScreenShotZiXuanGuLongImage.jpg";
    /**
     * Same string as zixuanGuImagePath, so the internal files for types 1 and 3 are one file.
     */
    public static final String zixuanGuImagePathCopy = JarEnv.sApplicationContext.getFilesDir().getPath() + "/StockDetailScreenShotZiXuanGuImage.jpg";
    public static final String diagnosisImagePath = JarEnv.sApplicationContext.getFilesDir().getPath() + "/StockDetailScreenShotDiagnosisImage.jpg";
    public static final String riskImagePath = JarEnv.sApplicationContext.getFilesDir().getPath() + "/StockDetailScreenShotRiskImage.jpg";
    public static final String globalImagePath = JarEnv.sApplicationContext.getFilesDir().getPath() + "/GlobalScreenShotImage.jpg";
    public static final String zixuanGuOriginImagePath = JarEnv.sApplicationContext.getFilesDir().getPath() + "/StockDetailScreenShotZiXuanGuOriginImage.jpg";


    /**
     * The external file names for the zixuanGu types start with TopicRssList, unlike their
     * internal counterparts.
     */
    static String getZixuanGuScreenShotPath() {
        return TPPathUtil.getScreenShotImagePath() + "/TopicRssListScreenShotZiXuanGuImage.jpg";
    }

    /**
     * Returns the same path as getZixuanGuScreenShotPath.
     */
    static String getZixuanGuScreenShotCopyPath() {
        return TPPathUtil.getScreenShotImagePath() + "/TopicRssListScreenShotZiXuanGuImage.jpg";
    }

    static String getDiagnosisScreenShotPath() {
        return TPPathUtil.getScreenShotImagePath() + "/StockDetailScreenShotDiagnosisImage.jpg";
    }

    static String getRiskScreenShotPath() {
        return TPPathUtil.getScreenShotImagePath() + "/StockDetailScreenShotRiskImage.jpg";
    }

    static String getZixuanGuLongScreenShotPath() {
        return TPPathUtil.getScreenShotImagePath() + "/TopicRssListScreenShotZiXuanGuLongImage.jpg";
    }

    static String getGlobalScreenShotPath() {
        return TPPathUtil.getScreenShotImagePath() + "/GlobalScreenShotImage.jpg";
    }

    static String getZixuanGuOriginScreenShotPath() {
        return TPPathUtil.getScreenShotImagePath() + "/StockDetailScreenShotZiXuanGuOriginImage.jpg";
    }

}
