/*
 * Stores the portfolio page's display switches as preferences, mostly through TPPreferenceUtil,
 * with the profit/loss key in PConfigurationCore.sSharedPreferences. The stare_model_visible key
 * acts as a master switch. setStareModeHidden writes it together with four other switches, and the
 * isStareEnabled, isIndexEnabled and isPortfolioNewsEnabled readers combine a single switch with
 * it. A shared instance implements PortfolioSettingUtilsComponent by delegating to the static
 * methods. The same instance holds one lock-screen listener and a list of config listeners.
 */
package com.tencent.portfolio.groups.util;

import com.example.libinterfacemodule.modules.groupview.PortfolioSettingUtilsComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.utils.TPPreferenceUtil;

import java.util.ArrayList;

public class PortfolioSettingUtils implements PortfolioSettingUtilsComponent {
    private static PortfolioSettingUtils instance = new PortfolioSettingUtils();

    public static void syncOldSettings() {
        boolean isSync = TPPreferenceUtil.getBoolean("syncOldSetting", false);
        // The done flag is committed before migrating, so the migration is not repeated even if a
        // later step throws.
        if (!isSync) {
            TPPreferenceUtil.commitBoolean("syncOldSetting", true);
            boolean show_profit_loss = PConfigurationCore.sSharedPreferences.getBoolean("profit_loss_statistics_switcher", true);
            boolean show_news = TPPreferenceUtil.getInt("show_portfolio_news", 1) == 1;

            boolean isVisible = TPPreferenceUtil.getBoolean("stare_model_visible", true);
            // A hidden master switch is turned back on when either news or profit/loss was on,
            // while stare and index both start off. For example, news stored as 0 with profit/loss
            // true makes the mode visible with stare and index off. A visible master switch just
            // turns both on.
            if (!isVisible) {
                isVisible = show_news || show_profit_loss;
                TPPreferenceUtil.commitBoolean("stare_model_visible", isVisible);

                //同步旧的盯盘和指数的配置
                setShowStare(false);
                setShowIndex(false);
            } else {
                setShowStare(true);
                setShowIndex(true);
            }
        }
    }

    // 隐藏盯盘模式，这是一个总开关
    public static boolean isStareModeHidden() {
        return !TPPreferenceUtil.getBoolean("stare_model_visible", true);
    }

    public static void setStareModeHidden(boolean isHidden) {
        // Hiding also turns off profit/loss statistics, stare, index and news, and unhiding turns
        // all four back on. Earlier per-switch choices are therefore overwritten.
        TPPreferenceUtil.commitBoolean("stare_model_visible", !isHidden);
        setProfitLossStatisticsOn(!isHidden);
        setShowStare(!isHidden);
        setShowIndex(!isHidden);
        setShowPortfolioNews(!isHidden);
    }

    public static boolean isShowStare() {
        return TPPreferenceUtil.getBoolean("show_stare", true);
    }

    public static void setShowStare(boolean isShow) {
        TPPreferenceUtil.commitBoolean("show_stare", isShow);
    }

    public static boolean isShowIndex() {
        return TPPreferenceUtil.getBoolean("show_index", true);
    }

    public static void setShowIndex(boolean isShow) {
        TPPreferenceUtil.commitBoolean("show_index", isShow);
    }

    public static boolean isProfitLossStatisticsOn() {
        return PConfigurationCore.sSharedPreferences.getBoolean("profit_loss_statistics_switcher", true);
    }

    public static void setProfitLossStatisticsOn(boolean isShow) {
        PConfigurationCore.sSharedPreferences.edit().putBoolean("profit_loss_statistics_switcher", isShow).apply();
    }

    public static boolean isShowAnalysis() {
        return TPPreferenceUtil.getBoolean("show_analysis", true);
    }

    public static void setShowAnalysis(boolean isShow) {
        TPPreferenceUtil.commitBoolean("show_analysis", isShow);
    }

    public static boolean isShowPortfolioNews() {
        // News is stored as an int, with 1 meaning shown; any other stored value reads as hidden.
        return TPPreferenceUtil.getInt("show_portfolio_news", 1) == 1;
    }

    public static void setShowPortfolioNews(boolean isShow) {
        TPPreferenceUtil.commitInt("show_portfolio_news", isShow ? 1 : 0);
    }

    // 自选股大事风险提示开关
    public static boolean isEvenRiskOpen() {
        return TPPreferenceUtil.getBoolean("show_even_risk", true);
    }

    public static void setEvenRiskOpen(boolean isOpen) {
        TPPreferenceUtil.commitBoolean("show_even_risk", isOpen);
    }

    /**
     * Tells the registered config listeners that profit/loss statistics were switched on.
     */
    public static void notifyProfitLossEnabled() {
        getInstance().notifyListeners();
    }

    public static boolean isStareEnabled() {
        // Each switch counts only while the master switch is visible; either one being off makes
        // the result false.
        return isShowStare() && !isStareModeHidden();
    }

    public static boolean isIndexEnabled() {
        return isShowIndex() && !isStareModeHidden();
    }

    /**
     * isModeVisible and isModeShown give the same result.
     */
    public static boolean isModeVisible() {
        return !isStareModeHidden();
    }

    public static boolean isModeShown() {
        return !isStareModeHidden();
    }

    public static boolean isPortfolioNewsEnabled() {
        return isShowPortfolioNews() && !isStareModeHidden();
    }

    public static boolean isSupported() {
        return true;
    }

    public static PortfolioSettingUtils getInstance() {
        return instance;
    }

    public static boolean isUsPanqianPanhouShow() {
        return TPPreferenceUtil.getBoolean("us_panqian_panhou_show", false);
    }

    public static void setUsPanqianPanhouShow(boolean isShow) {
        TPPreferenceUtil.commitBoolean("us_panqian_panhou_show", isShow);
    }


    @Override
    public void init() {
    }

    @Override
    public void resetSettings() {
        // Resetting shows the mode and turns all five switches on.
        setStareModeHidden(false);
    }

    @Override
    public void setPortfolioEnabled(boolean enabled) {
        setStareModeHidden(!enabled);
    }

    @Override
    public boolean isPortfolioEnabled() {
        return isModeVisible();
    }

    @Override
    public boolean isSettingSynced() {
        return TPPreferenceUtil.getBoolean("syncOldSetting", false);
    }

    // 锁屏开关: off until the user opens it from a stock page
    public interface LockScreenConfigListener {
        void onLockScreenSetted();
    }

    /**
     * Only one lock-screen listener is held; setting another replaces it, and setting null clears
     * it.
     */
    private LockScreenConfigListener lockScreenConfigListener;

    public void setLockScreenConfigListener(LockScreenConfigListener listener) {
        lockScreenConfigListener = listener;
    }

    public boolean isLockScreenOpen() {
        return TPPreferenceUtil.getBoolean("lock_screen_open", false);
    }

    public void setLockScreenOpen(boolean isOpen) {
        // The new value is committed before the listener is told, so a listener that reads
        // isLockScreenOpen sees it.
        TPPreferenceUtil.commitBoolean("lock_screen_open", isOpen);
        syncSettings();
    }

    /**
     * Tells the lock screen listener to check the switch and the local stock list again.
     */
    public void syncSettings() {
        if (lockScreenConfigListener != null) {
            lockScreenConfigListener.onLockScreenSetted();
        }
    }

    public interface UserConfigListener {
        void onConfigChanged();
    }

    /**
     * The list is public and may hold duplicates, and each entry is notified separately.
     * removeListener drops the first match, and nulls are never added.
     */
    public ArrayList<UserConfigListener> listeners = new ArrayList<>();

    public void clearListeners() {
        listeners.clear();
    }

    public void removeListener(UserConfigListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void addListener(UserConfigListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void notifyListeners() {
        // Listeners must not add or remove themselves from onConfigChanged, because the for-each
        // iterator would then throw ConcurrentModificationException.
        for (UserConfigListener listener : listeners) {
            listener.onConfigChanged();
        }
    }
}
