package com.tencent.portfolio.appinit;

/**
 * Startup timing scene names, each measured from boot. The string values are the keys that get
 * reported. The fields are public, non-final statics, so any caller can reassign them.
 */
public class ApmConstants {
    /**
     * 程序从 Boot 到开始初始化 Application 的时间
     */
    public static String bootToApplicationBeginInit = "BootToApplicationBeginInit";

    /**
     * 程序从 Boot 到完成初始化 Application 的时间
     */
    public static String bootToApplicationCompleteInit = "BootToApplicationCompleteInit";

    /**
     * 程序从 Boot 到开始启动 SplashActivity 的时间
     */
    public static String bootToSplashActivityBeginLaunch = "BootToSplashActivityBeginLaunch";

    /**
     * 程序从 Boot 到 Splash 的时间
     */
    public static String bootToSplash = "BootToSplash";

    /**
     * 首次启动时程序从 Boot 到 Splash 的时间
     */
    public static String firstBootToSplash = "FirstBootToSplash";

    /**
     * 程序从 Boot 到开始启动 QQStockActivity 的时间, 不算广告的时间
     */
    public static String bootToStartQQStockActivityNoAd = "BootToStartQQStockActivityNoAd";

    /**
     * QQStockActivity 启动耗时
     */
    public static String qqStockActivityLaunchConsuming = "QQStockActivityLaunchConsuming";

    /**
     * StockDetailsActivity 启动耗时
     */
    public static String stockDetailsActivityLaunchConsuming = "StockDetailsActivityLaunchConsuming";
}
