/*
 * Gathers the file locations used for screenshot and share images. The static methods build paths
 * under TPPathUtil's screenshot directory, while the public static fields build paths under the
 * application's internal files directory. Because of that, one image name can exist in both
 * places, for example getRiskImagePath versus riskImagePath. The fields read
 * JarEnv.sApplicationContext during class initialization, so that context must be non-null before
 * this class is first used, or initialization fails.
 */
package com.tencent.portfolio.share;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.TPPathUtil;

/**
 * 该静态类用于存储该模块所有的常量
 */
public class ShareModuleConstants {
    /**
     * Computed once when the class loads; the fields below repeat the same lookup instead of
     * reusing this value.
     */
    public final static String appFilesPath = JarEnv.sApplicationContext.getFilesDir().getPath();


    /********
     * 获取截屏保存文件路径
     ********/
    public static String getSocialImagePath() {
        // Returns TPPathUtil's social image path unchanged, with no file name appended here.
        return TPPathUtil.getSocialImagePath();
    }

    /**
     * These methods are package-private, so only classes in this package can get the
     * screenshot-directory paths. Each call re-reads the directory from TPPathUtil instead of
     * caching it.
     */
    static String getTopicRssZixuanGuImagePath() {
        return TPPathUtil.getScreenShotImagePath() + "/TopicRssListScreenShotZiXuanGuImage.jpg";
    }

    /**
     * Resolves to the same file as getTopicRssZixuanGuImagePath above.
     */
    static String getTopicRssZixuanGuImagePath2() {
        return TPPathUtil.getScreenShotImagePath() + "/TopicRssListScreenShotZiXuanGuImage.jpg";
    }

    static String getDiagnosisImagePath() {
        return TPPathUtil.getScreenShotImagePath() + "/StockDetailScreenShotDiagnosisImage.jpg";
    }

    static String getRiskImagePath() {
        return TPPathUtil.getScreenShotImagePath() + "/StockDetailScreenShotRiskImage.jpg";
    }

    static String getTopicRssZixuanGuLongImagePath() {
        return TPPathUtil.getScreenShotImagePath() + "/TopicRssListScreenShotZiXuanGuLongImage.jpg";
    }

    static String getGlobalScreenShotPath() {
        return TPPathUtil.getScreenShotImagePath() + "/GlobalScreenShotImage.jpg";
    }

    static String getZixuanGuOriginImagePath() {
        return TPPathUtil.getScreenShotImagePath() + "/StockDetailScreenShotZiXuanGuOriginImage.jpg";
    }

    static String getLockScreenShotPath() {
        return TPPathUtil.getScreenShotImagePath() + "/LockScreenShotImage.jpg";
    }

    static String getTradeScreenshotPath() {
        return TPPathUtil.getScreenShotImagePath() + "/TradeScreenshot.jpg";
    }

    static String getTradeLongScreenshotPath() {
        return TPPathUtil.getScreenShotImagePath() + "/TradeLongScreenshot.jpg";
    }

    static String getHorizontalPaintScreenshotPath() {
        return TPPathUtil.getScreenShotImagePath() + "/HorizontalPaintScreenshot.jpg";
    }

    static String getStockDetailGraphPath() {
        return TPPathUtil.getScreenShotImagePath() + "/StockDetailGraphImage.jpg";
    }

    /**
     * Uses the same file name as stockDetailZixuanGuImagePath, so the two fields name one file.
     */
    public final static String zixuanGuImagePath = JarEnv.sApplicationContext.getFilesDir().getPath() + "/StockDetailScreenShotZiXuanGuImage.jpg";
    public final static String zixuanGuLongImagePath = JarEnv.sApplicationContext.getFilesDir().getPath() + "/StockDetailScreenShotZiXuanGuLongImage.jpg";
    public final static String stockDetailZixuanGuImagePath = JarEnv.sApplicationContext.getFilesDir().getPath() + "/StockDetailScreenShotZiXuanGuImage.jpg";
    public final static String diagnosisImagePath = JarEnv.sApplicationContext.getFilesDir().getPath() + "/StockDetailScreenShotDiagnosisImage.jpg";
    public final static String riskImagePath = JarEnv.sApplicationContext.getFilesDir().getPath() + "/StockDetailScreenShotRiskImage.jpg";
    public final static String globalScreenShotPath = JarEnv.sApplicationContext.getFilesDir().getPath() + "/GlobalScreenShotImage.jpg";
    public final static String lockScreenShotPath = JarEnv.sApplicationContext.getFilesDir().getPath() + "/LockScreenShotImage.jpg";
    //交易截图
    public final static String tradeImagePath = JarEnv.sApplicationContext.getFilesDir().getPath() + "/ScreenShotImageTrade.jpg";
    public final static String tradeLongImagePath = JarEnv.sApplicationContext.getFilesDir().getPath() + "/ScreenShotImageTradeLong.jpg";//交易长截图

    public final static String horizontalPaintPath = JarEnv.sApplicationContext.getFilesDir().getPath() + "/HorizontalPaintScreenshot.jpg";

    public final static String zixuanGuOriginImagePath = JarEnv.sApplicationContext.getFilesDir().getPath() + "/StockDetailScreenShotZiXuanGuOriginImage.jpg";

    public final static String stockDetailGraphPath = JarEnv.sApplicationContext.getFilesDir().getPath() + "/StockDetailGraphImage.jpg";
}
