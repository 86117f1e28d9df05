/*
 * Remembers whether each one-time guide has been shown. Each guide has its own boolean in
 * PConfigurationCore.sSharedPreferences, and the getters default to false until the matching
 * setter writes true. Every setter writes with commit(), so the flag is on disk before the call
 * returns. Callers check the getter before showing a guide and then call the setter so the guide
 * is not shown again.
 */
package com.tencent.portfolio.common;

import com.tencent.appconfig.PConfigurationCore;

public class AppGuideStatusCtrl {
    /**
     * The fixed keys carry a version suffix, so a guide flag stored under a different suffix is
     * not read here.
     */
    private static final String KPortfolioEditGuide = "portfolio_guide_showup_v3.0";
    private static final String KStockAlertSettingGuide = "stockalertsetting_guide_showup_v3.0";
    private static final String KStockDetailHorizontalScreenGuide = "stockdetail_horizontal_screen_guide_showup_v3.0";
    private static final String KStockDetailVerticalScreenGuide = "stockdetail_vertical_screen_guide_showup_v3.0";
    /**
     * Built from the app version when the class is loaded, so after the version changes this key
     * is new and isStartGuideAlreadyShown reads false again.
     */
    private static final String KPortfolioLoadingGuide = "portfolio_startguide_showup" + PConfigurationCore.sAppVersion;

    public static boolean isStartGuideAlreadyShown() {
        return PConfigurationCore.sSharedPreferences.getBoolean(KPortfolioLoadingGuide, false);
    }

    public static void setStartGuideShown(boolean z) {
        PConfigurationCore.sSharedPreferences.edit().putBoolean(KPortfolioLoadingGuide, z).commit();
    }

    public static boolean isPortfolioEditGuideAlreadyShown() {
        return PConfigurationCore.sSharedPreferences.getBoolean(KPortfolioEditGuide, false);
    }

    public static void setPortfolioEditGuideShown(boolean z) {
        PConfigurationCore.sSharedPreferences.edit().putBoolean(KPortfolioEditGuide, z).commit();
    }

    public static boolean isStockAlertSettingGuideAlreadyShown() {
        return PConfigurationCore.sSharedPreferences.getBoolean(KStockAlertSettingGuide, false);
    }

    public static void setGuideStockAlertSettingAlreadyShown(boolean z) {
        PConfigurationCore.sSharedPreferences.edit().putBoolean(KStockAlertSettingGuide, z).commit();
    }

    public static boolean isStockDetailHorizontalScreenGuideAlreadyShown() {
        return PConfigurationCore.sSharedPreferences.getBoolean(KStockDetailHorizontalScreenGuide, false);
    }

    public static void setGuideStockDetailHorizontalScreenAlreadyShowup(boolean z) {
        PConfigurationCore.sSharedPreferences.edit().putBoolean(KStockDetailHorizontalScreenGuide, z).commit();
    }

    public static boolean isStockDetailVerticalScreenGuideAlreadyShown() {
        return PConfigurationCore.sSharedPreferences.getBoolean(KStockDetailVerticalScreenGuide, false);
    }

    public static void setGuideStockDetailVerticalScreenAlreadyShowup(boolean z) {
        PConfigurationCore.sSharedPreferences.edit().putBoolean(KStockDetailVerticalScreenGuide, z).commit();
    }
}
