/*
 * Keeps the switches for the hybrid developer screens, such as the preload, loader, combine,
 * QR-code entry and memory overlay flags, in MMKV storage through TPMmkvUtil. Each flag is a pair
 * of static getter and setter that share one private key constant, so a flag only changes when its
 * own setter is called. Screens in this package read these flags at runtime, for example the
 * memory screen checks the overlay flag when it is created and when it is destroyed.
 */
package com.tencent.portfolio.shdynamic.develop;

import com.tencent.portfolio.utils.TPMmkvUtil;

public class HybridDevelopOptionUtils {

    /**
     * Defaults to true when nothing is stored, so preloading the market is on until it is turned
     * off.
     */
    public static boolean getPreloadMarket() {
        return TPMmkvUtil.getBoolean(PRE_LOAD_MARKET, true);
    }

    /**
     * Returns what TPMmkvUtil.putBoolean reports for the write, which callers can check.
     */
    public static boolean setPreloadMarket(boolean b) {
        return TPMmkvUtil.putBoolean(PRE_LOAD_MARKET, b);
    }

    /**
     * These key strings are what is stored on the device, so renaming any of them, even by case,
     * makes the getter fall back to its default and drops the value already saved.
     */
    private static final String PRE_LOAD_MARKET= "Setting_Preload_Market";

    public static boolean getPreloadTrade() {
        return TPMmkvUtil.getBoolean(PRE_LOAD_TRADE, true);
    }

    public static boolean setPreloadTrade(boolean b) {
        return TPMmkvUtil.putBoolean(PRE_LOAD_TRADE, b);
    }

    private static final String PRE_LOAD_TRADE = "setting_preload_trade";

    public static boolean getPreloadNews() {
        return TPMmkvUtil.getBoolean(PRE_LOAD_NEWS, true);
    }

    public static boolean setPreloadNews(boolean b) {
        return TPMmkvUtil.putBoolean(PRE_LOAD_NEWS, b);
    }

    private static final String PRE_LOAD_NEWS= "Setting_Preload_News";

    public static boolean getNewsLoadShy() {
        return TPMmkvUtil.getBoolean(NEWS_LOAD_SHY, true);
    }

    public static boolean setNewsLoadShy(boolean b) {
        return TPMmkvUtil.putBoolean(NEWS_LOAD_SHY, b);
    }

    private static final String NEWS_LOAD_SHY= "Setting_News_LoadSHY";

    public static boolean getNewsLoadHippy() {
        return TPMmkvUtil.getBoolean(NEWS_LOAD_HIPPY, true);
    }

    public static boolean setNewsLoadHippy(boolean b) {
        return TPMmkvUtil.putBoolean(NEWS_LOAD_HIPPY, b);
    }

    private static final String NEWS_LOAD_HIPPY= "Setting_News_LoadHippy";

    /**
     * This combine flag and the community one default to false, unlike the preload and loader
     * flags, which default to true.
     */
    public static boolean getNewsCombine() {
        return TPMmkvUtil.getBoolean(NEWS_COMBINE, false);
    }

    public static boolean setNewsCombine(boolean b) {
        return TPMmkvUtil.putBoolean(NEWS_COMBINE, b);
    }

    private static final String NEWS_COMBINE= "Setting_News_Combine";

    public static boolean getPreloadCommunity() {
        return TPMmkvUtil.getBoolean(PRE_LOAD_COMMUNITY, true);
    }

    public static boolean setPreloadCommunity(boolean b) {
        return TPMmkvUtil.putBoolean(PRE_LOAD_COMMUNITY, b);
    }

    private static final String PRE_LOAD_COMMUNITY= "Setting_Preload_Communtiy";

    public static boolean getCommunityLoadShy() {
        return TPMmkvUtil.getBoolean(COMMUNITY_LOAD_SHY, true);
    }

    public static boolean setCommunityLoadShy(boolean b) {
        return TPMmkvUtil.putBoolean(COMMUNITY_LOAD_SHY, b);
    }

    private static final String COMMUNITY_LOAD_SHY= "Setting_Communtiy_LoadSHY";

    public static boolean getCommunityLoadHippy() {
        return TPMmkvUtil.getBoolean(COMMUNITY_LOAD_HIPPY, true);
    }

    public static boolean setCommunityLoadHippy(boolean b) {
        return TPMmkvUtil.putBoolean(COMMUNITY_LOAD_HIPPY, b);
    }

    private static final String COMMUNITY_LOAD_HIPPY= "Setting_Communtiy_LoadHippy";

    public static boolean getCommunityCombine() {
        return TPMmkvUtil.getBoolean(COMMUNITY_COMBINE, false);
    }

    public static boolean setCommunityCombine(boolean b) {
        return TPMmkvUtil.putBoolean(COMMUNITY_COMBINE, b);
    }

    private static final String COMMUNITY_COMBINE= "Setting_Communtiy_Combine";

    /**
     * Defaults to true; ShyDevelopOptionActivity writes false here every time it is created.
     */
    public static boolean getQRCodeLastEntry() {
        return TPMmkvUtil.getBoolean(QR_CODE_LAST_ENTRY, true);
    }

    /**
     * Unlike most setters above, this one and setMemoryInfoVisible discard the putBoolean result.
     */
    public static void setQRCodeLastEntry(boolean b) {
        TPMmkvUtil.putBoolean(QR_CODE_LAST_ENTRY, b);
    }

    private static final String QR_CODE_LAST_ENTRY = "Setting_QRCode_Last_Entry";

    /**
     * Defaults to false, so the memory overlay stays hidden unless it has been turned on.
     */
    public static boolean getMemoryInfoVisible() {
        return TPMmkvUtil.getBoolean(ACTIVITY_SHOW_MEMORYINFO, false);
    }

    public static void setMemoryInfoVisible(boolean enable) {
        TPMmkvUtil.putBoolean(ACTIVITY_SHOW_MEMORYINFO, enable);
    }

    private static final String ACTIVITY_SHOW_MEMORYINFO = "Setting_Activity_Show_MemeoryInfo";
}
