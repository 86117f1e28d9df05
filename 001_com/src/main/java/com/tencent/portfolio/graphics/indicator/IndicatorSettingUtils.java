/*
 * Reads and writes chart indicator preferences held in two stores. On/off switches for main-chart
 * and sub-chart indicators go through the SettingComponent obtained from MDMG. Numeric periods and
 * EMA line visibility flags live in TPMmkvUtil under short string keys, with fallback defaults.
 * Switch setters and most period setters then call syncConfigToServer with the GLOBAL market and
 * one field name, which asks SettingComponent to push that single field upstream.
 * isIndicatorEnabled maps numeric indicator ids onto the switch getters, picking the main or sub
 * switch where an indicator has both. Every member is static and keeps no state of its own, so
 * each call looks up the component or store afresh.
 */
package com.tencent.portfolio.graphics.indicator;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.setting.SettingComponent;
import com.tencent.portfolio.setting.AppConfigSyncCallback;
import com.tencent.portfolio.utils.TPMmkvUtil;

import java.util.Collections;

/**
 * Indicator settings: on/off switches are delegated to SettingComponent,
 * indicator parameters are stored through TPMmkvUtil.
 */
public class IndicatorSettingUtils {

    // ============================
    // 主图指标开关
    // ============================

    public static boolean isMainEmaOpen() {
        // The component is fetched through MDMG on every call rather than cached, so each switch
        // getter returns whatever SettingComponent holds at that moment.
        return MDMG.getComponent(SettingComponent.class).hasOpenMainIndicatorEma();
    }

    public static void setMainEmaOpen(boolean open) {
        // Switch setters write locally first and then sync. Unlike the period setters below, they
        // do not compare against the current value, so setting a switch to the state it already
        // has still triggers a sync.
        MDMG.getComponent(SettingComponent.class).setMainIndicatorEma(open);
        // Only the field name is sent, never the boolean, so this string is the sole link between
        // the switch and the synced field; each setter uses its own name.
        syncConfigToServer("GLOBAL", "indicatorSettingMainEma");
    }

    public static boolean isMainBollOpen() {
        return MDMG.getComponent(SettingComponent.class).hasOpenMainIndicatorBoll();
    }

    public static void setMainBollOpen(boolean open) {
        // The main-chart Boll switch is separate from the sub-chart one at setSubBollOpen, and
        // each syncs under its own field name.
        MDMG.getComponent(SettingComponent.class).setMainIndicatorBoll(open);
        syncConfigToServer("GLOBAL", "indicatorSettingMainBoll");
    }

    public static boolean isMainSarOpen() {
        return MDMG.getComponent(SettingComponent.class).hasOpenMainIndicatorSar();
    }

    public static void setMainSarOpen(boolean open) {
        MDMG.getComponent(SettingComponent.class).setMainIndicatorSar(open);
        syncConfigToServer("GLOBAL", "indicatorSettingMainSar");
    }

    public static boolean isMainEneOpen() {
        return MDMG.getComponent(SettingComponent.class).hasOpenMainIndicatorEne();
    }

    public static void setMainEneOpen(boolean open) {
        MDMG.getComponent(SettingComponent.class).setMainIndicatorEne(open);
        syncConfigToServer("GLOBAL", "indicatorSettingMainEne");
    }

    // ============================
    // 副图指标开关
    // ============================

    public static boolean isSubCjeOpen() {
        return MDMG.getComponent(SettingComponent.class).hasOpenSubIndicatorCje();
    }

    public static void setSubCjeOpen(boolean open) {
        // Same pattern as the main-chart setters: update SettingComponent, then unconditionally
        // sync one field.
        MDMG.getComponent(SettingComponent.class).setSubIndicatorCje(open);
        syncConfigToServer("GLOBAL", "indicatorSettingSubCje");
    }

    public static boolean isSubMacdOpen() {
        return MDMG.getComponent(SettingComponent.class).hasOpenSubIndicatorMacd();
    }

    public static void setSubMacdOpen(boolean open) {
        MDMG.getComponent(SettingComponent.class).setSubIndicatorMacd(open);
        syncConfigToServer("GLOBAL", "indicatorSettingSubMacd");
    }

    public static boolean isSubMftOpen() {
        return MDMG.getComponent(SettingComponent.class).hasOpenSubIndicatorMft();
    }

    public static void setSubMftOpen(boolean open) {
        MDMG.getComponent(SettingComponent.class).setSubIndicatorMft(open);
        // The field name here has a different form from the indicatorSettingSub names used by the
        // other sub switches; changing it changes which field is synced.
        syncConfigToServer("GLOBAL", "indicatorEnabledSubMainTrending");
    }

    public static boolean isSubDmiOpen() {
        return MDMG.getComponent(SettingComponent.class).hasOpenSubIndicatorDmi();
    }

    public static void setSubDmiOpen(boolean open) {
        MDMG.getComponent(SettingComponent.class).setSubIndicatorDmi(open);
        syncConfigToServer("GLOBAL", "indicatorSettingSubDmi");
    }

    public static boolean isSubCciOpen() {
        return MDMG.getComponent(SettingComponent.class).hasOpenSubIndicatorCci();
    }

    public static void setSubCciOpen(boolean open) {
        MDMG.getComponent(SettingComponent.class).setSubIndicatorCci(open);
        syncConfigToServer("GLOBAL", "indicatorSettingSubCci");
    }

    public static boolean isSubWrOpen() {
        return MDMG.getComponent(SettingComponent.class).hasOpenSubIndicatorWr();
    }

    public static void setSubWrOpen(boolean open) {
        MDMG.getComponent(SettingComponent.class).setSubIndicatorWr(open);
        syncConfigToServer("GLOBAL", "indicatorSettingSubWr");
    }

    public static boolean isSubBollOpen() {
        return MDMG.getComponent(SettingComponent.class).hasOpenSubIndicatorBoll();
    }

    public static void setSubBollOpen(boolean open) {
        MDMG.getComponent(SettingComponent.class).setSubIndicatorBoll(open);
        syncConfigToServer("GLOBAL", "indicatorSettingSubBoll");
    }

    public static boolean isSubKdjOpen() {
        return MDMG.getComponent(SettingComponent.class).hasOpenSubIndicatorKdj();
    }

    public static void setSubKdjOpen(boolean open) {
        MDMG.getComponent(SettingComponent.class).setSubIndicatorKdj(open);
        syncConfigToServer("GLOBAL", "indicatorSettingSubKdj");
    }

    public static boolean isSubEmaOpen() {
        return MDMG.getComponent(SettingComponent.class).hasOpenSubIndicatorEma();
    }

    public static void setSubEmaOpen(boolean open) {
        MDMG.getComponent(SettingComponent.class).setSubIndicatorEma(open);
        syncConfigToServer("GLOBAL", "indicatorSettingSubEma");
    }

    public static boolean isSubObvOpen() {
        return MDMG.getComponent(SettingComponent.class).hasOpenSubIndicatorObv();
    }

    public static void setSubObvOpen(boolean open) {
        MDMG.getComponent(SettingComponent.class).setSubIndicatorObv(open);
        syncConfigToServer("GLOBAL", "indicatorSettingSubObv");
    }

    public static boolean isSubRsiOpen() {
        return MDMG.getComponent(SettingComponent.class).hasOpenSubIndicatorRsi();
    }

    public static void setSubRsiOpen(boolean open) {
        MDMG.getComponent(SettingComponent.class).setSubIndicatorRsi(open);
        syncConfigToServer("GLOBAL", "indicatorSettingSubRsi");
    }

    public static boolean isSubSarOpen() {
        return MDMG.getComponent(SettingComponent.class).hasOpenSubIndicatorSar();
    }

    public static void setSubSarOpen(boolean open) {
        MDMG.getComponent(SettingComponent.class).setSubIndicatorSar(open);
        syncConfigToServer("GLOBAL", "indicatorSettingSubSar");
    }

    public static boolean isSubBiasOpen() {
        return MDMG.getComponent(SettingComponent.class).hasOpenSubIndicatorBias();
    }

    public static void setSubBiasOpen(boolean open) {
        MDMG.getComponent(SettingComponent.class).setSubIndicatorBias(open);
        syncConfigToServer("GLOBAL", "indicatorSettingSubBias");
    }

    public static boolean isSubBbiOpen() {
        return MDMG.getComponent(SettingComponent.class).hasOpenSubIndicatorBbi();
    }

    public static void setSubBbiOpen(boolean open) {
        MDMG.getComponent(SettingComponent.class).setSubIndicatorBbi(open);
        syncConfigToServer("GLOBAL", "indicatorSettingSubBbi");
    }

    public static boolean isSubTrixOpen() {
        return MDMG.getComponent(SettingComponent.class).hasOpenSubIndicatorTrix();
    }

    public static void setSubTrixOpen(boolean open) {
        MDMG.getComponent(SettingComponent.class).setSubIndicatorTrix(open);
        syncConfigToServer("GLOBAL", "indicatorSettingSubTrix");
    }

    public static boolean isSubEneOpen() {
        return MDMG.getComponent(SettingComponent.class).hasOpenSubIndicatorEne();
    }

    public static void setSubEneOpen(boolean open) {
        MDMG.getComponent(SettingComponent.class).setSubIndicatorEne(open);
        syncConfigToServer("GLOBAL", "indicatorSettingSubEne");
    }

    public static boolean isSubVrOpen() {
        return MDMG.getComponent(SettingComponent.class).hasOpenSubIndicatorVr();
    }

    public static void setSubVrOpen(boolean open) {
        MDMG.getComponent(SettingComponent.class).setSubIndicatorVr(open);
        syncConfigToServer("GLOBAL", "indicatorSettingSubVr");
    }

    public static boolean isSubArbrOpen() {
        return MDMG.getComponent(SettingComponent.class).hasOpenSubIndicatorArbr();
    }

    public static void setSubArbrOpen(boolean open) {
        MDMG.getComponent(SettingComponent.class).setSubIndicatorArbr(open);
        syncConfigToServer("GLOBAL", "indicatorSettingSubArbr");
    }

    public static boolean isSubPsyOpen() {
        return MDMG.getComponent(SettingComponent.class).hasOpenSubIndicatorPsy();
    }

    public static void setSubPsyOpen(boolean open) {
        MDMG.getComponent(SettingComponent.class).setSubIndicatorPsy(open);
        syncConfigToServer("GLOBAL", "indicatorSettingSubPsy");
    }

    public static boolean isSubDmaOpen() {
        return MDMG.getComponent(SettingComponent.class).hasOpenSubIndicatorDma();
    }

    public static void setSubDmaOpen(boolean open) {
        MDMG.getComponent(SettingComponent.class).setSubIndicatorDma(open);
        syncConfigToServer("GLOBAL", "indicatorSettingSubDma");
    }

    public static boolean isSubDpoOpen() {
        return MDMG.getComponent(SettingComponent.class).hasOpenSubIndicatorDpo();
    }

    public static void setSubDpoOpen(boolean open) {
        MDMG.getComponent(SettingComponent.class).setSubIndicatorDpo(open);
        syncConfigToServer("GLOBAL", "indicatorSettingSubDpo");
    }

    // ============================
    // MACD 参数
    // ============================

    public static int getDefaultMacdShortPeriod() { return 12; }

    public static int getMacdShortPeriod() {
        // Returns the stored value, or 12 from getDefaultMacdShortPeriod when the macd_s key has
        // never been written.
        return TPMmkvUtil.getInt("macd_s", getDefaultMacdShortPeriod());
    }

    public static void setMacdShortPeriod(int period, boolean syncToServer) {
        // The equality check runs before the range check and compares against the stored value or
        // the default. With nothing stored, setMacdShortPeriod(12, true) returns here, so the key
        // stays absent and no sync happens.
        if (period == getMacdShortPeriod()) return;
        // The accepted range is 5 to 40 inclusive: 40 is stored and 41 or 4 are dropped silently,
        // with no write, no sync and no error to the caller.
        if (period > 40 || period < 5) return;
        TPMmkvUtil.putInt("macd_s", period);
        // With syncToServer false the new value is kept only in local storage.
        if (syncToServer) syncConfigToServer("GLOBAL", "KLinesMACDShort");
    }

    public static int getDefaultMacdLongPeriod() { return 26; }

    public static int getMacdLongPeriod() {
        return TPMmkvUtil.getInt("macd_l", getDefaultMacdLongPeriod());
    }

    public static void setMacdLongPeriod(int period, boolean syncToServer) {
        if (period == getMacdLongPeriod()) return;
        // The long period accepts 10 to 100 inclusive, so it is validated separately from the
        // short period and nothing here forces long to exceed short.
        if (period > 100 || period < 10) return;
        TPMmkvUtil.putInt("macd_l", period);
        if (syncToServer) syncConfigToServer("GLOBAL", "KLinesMACDLong");
    }

    public static int getDefaultMacdSignalPeriod() { return 9; }

    public static int getMacdSignalPeriod() {
        return TPMmkvUtil.getInt("macd_m", getDefaultMacdSignalPeriod());
    }

    public static void setMacdSignalPeriod(int period, boolean syncToServer) {
        if (period == getMacdSignalPeriod()) return;
        // The signal period accepts 2 to 40 inclusive, a wider lower bound than the short period's
        // 5.
        if (period > 40 || period < 2) return;
        TPMmkvUtil.putInt("macd_m", period);
        if (syncToServer) syncConfigToServer("GLOBAL", "KLinesMACDM");
    }

    // ============================
    // DMI 参数
    // ============================

    public static int getDmiPeriod1() {
        // The default 14 is an inline literal with no matching getDefault method, so changing it
        // means editing this line.
        return TPMmkvUtil.getInt("dmi_m1", 14);
    }

    public static void setDmiPeriod1(int period, boolean syncToServer) {
        if (period == getDmiPeriod1()) return;
        // Both DMI periods accept 1 to 300 inclusive; a value of 0 or below is ignored.
        if (period > 300 || period < 1) return;
        TPMmkvUtil.putInt("dmi_m1", period);
        if (syncToServer) syncConfigToServer("GLOBAL", "KLinesDMIPdi");
    }

    public static int getDefaultDmiPeriod2() { return 6; }

    public static int getDmiPeriod2() {
        // Falls back to 6 from getDefaultDmiPeriod2 when dmi_m2 is unset.
        return TPMmkvUtil.getInt("dmi_m2", getDefaultDmiPeriod2());
    }

    public static void setDmiPeriod2(int period, boolean syncToServer) {
        if (period == getDmiPeriod2()) return;
        if (period > 300 || period < 1) return;
        TPMmkvUtil.putInt("dmi_m2", period);
        if (syncToServer) syncConfigToServer("GLOBAL", "KLinesDMIAdx");
    }

    // ============================
    // WR 参数
    // ============================

    public static int getDefaultWrPeriod1() { return 10; }

    public static int getWrPeriod1() {
        return TPMmkvUtil.getInt("wr_n1", getDefaultWrPeriod1());
    }

    public static void setWrPeriod1(int period, boolean syncToServer) {
        if (period == getWrPeriod1()) return;
        // Both WR periods accept 2 to 100 inclusive and sync under separate fields, KLinesWR1 and
        // KLinesWR2.
        if (period > 100 || period < 2) return;
        TPMmkvUtil.putInt("wr_n1", period);
        if (syncToServer) syncConfigToServer("GLOBAL", "KLinesWR1");
    }

    public static int getDefaultWrPeriod2() { return 6; }

    public static int getWrPeriod2() {
        return TPMmkvUtil.getInt("wr_n2", getDefaultWrPeriod2());
    }

    public static void setWrPeriod2(int period, boolean syncToServer) {
        if (period == getWrPeriod2()) return;
        if (period > 100 || period < 2) return;
        TPMmkvUtil.putInt("wr_n2", period);
        if (syncToServer) syncConfigToServer("GLOBAL", "KLinesWR2");
    }

    // ============================
    // BOLL 参数
    // ============================

    public static int getDefaultMainBollPeriod() { return 20; }

    public static int getMainBollPeriod() {
        // Falls back to 20 from getDefaultMainBollPeriod. getDefaultBollPeriod further down also
        // returns 20 but is a separate method, so changing one leaves the other as is.
        return TPMmkvUtil.getInt("main_boll_n", getDefaultMainBollPeriod());
    }

    public static void setMainBollPeriod(int period, boolean syncToServer) {
        if (period == getMainBollPeriod()) return;
        // The period accepts 5 to 300 inclusive; the value syncs under BollStandardDeviation,
        // while the width below syncs under BollWidth.
        if (period > 300 || period < 5) return;
        TPMmkvUtil.putInt("main_boll_n", period);
        if (syncToServer) syncConfigToServer("GLOBAL", "BollStandardDeviation");
    }

    public static int getMainBollWidth() {
        // Width defaults to the inline literal 2, with no getDefault method behind it.
        return TPMmkvUtil.getInt("main_boll_p", 2);
    }

    public static void setMainBollWidth(int width, boolean syncToServer) {
        if (width == getMainBollWidth()) return;
        // Width accepts 1 to 10 inclusive and is stored as an int, so fractional widths cannot be
        // kept.
        if (width > 10 || width < 1) return;
        TPMmkvUtil.putInt("main_boll_p", width);
        if (syncToServer) syncConfigToServer("GLOBAL", "BollWidth");
    }

    // ============================
    // KDJ 参数
    // ============================

    public static int getDefaultKdjSmoothingPeriod() { return 3; }

    public static int getKdjPeriod() {
        // Defaults to the inline literal 9; no getDefault method exists for the KDJ period.
        return TPMmkvUtil.getInt("kdj_n", 9);
    }

    public static void setKdjPeriod(int period, boolean syncToServer) {
        if (period == getKdjPeriod()) return;
        // The period accepts 1 to 100 inclusive.
        if (period > 100 || period < 1) return;
        TPMmkvUtil.putInt("kdj_n", period);
        if (syncToServer) syncConfigToServer("GLOBAL", "KLinesKDJ1");
    }

    public static int getKdjSmoothing1() {
        // Defaults to the literal 3 rather than calling getDefaultKdjSmoothingPeriod, so changing
        // that method does not change what this getter or getKdjSmoothing2 return.
        return TPMmkvUtil.getInt("kdj_m1", 3);
    }

    public static void setKdjSmoothing1(int val, boolean syncToServer) {
        if (val == getKdjSmoothing1()) return;
        // Both smoothing values accept 2 to 40 inclusive, each checked and synced on its own.
        if (val > 40 || val < 2) return;
        TPMmkvUtil.putInt("kdj_m1", val);
        if (syncToServer) syncConfigToServer("GLOBAL", "KLinesKDJ2");
    }

    public static int getKdjSmoothing2() {
        return TPMmkvUtil.getInt("kdj_m2", 3);
    }

    public static void setKdjSmoothing2(int val, boolean syncToServer) {
        if (val == getKdjSmoothing2()) return;
        if (val > 40 || val < 2) return;
        TPMmkvUtil.putInt("kdj_m2", val);
        if (syncToServer) syncConfigToServer("GLOBAL", "KLinesKDJ3");
    }

    // ============================
    // EMA 参数（十条）
    // ============================

    public static int getDefaultEmaShortPeriod() { return 12; }
    public static int getDefaultEmaLongPeriod() { return 50; }

    public static int getEmaShortPeriod() {
        // Falls back to 12 from getDefaultEmaShortPeriod; the long period falls back to 50.
        return TPMmkvUtil.getInt("ema_short_period", getDefaultEmaShortPeriod());
    }

    /**
     * EMA periods are written exactly as given: no equality check, no range check and no sync, so
     * any int, including 0 or negative values, is persisted.
     */
    public static void setEmaShortPeriod(int val) {
        TPMmkvUtil.putInt("ema_short_period", val);
    }

    public static int getEmaLongPeriod() {
        return TPMmkvUtil.getInt("ema_long_period", getDefaultEmaLongPeriod());
    }

    public static void setEmaLongPeriod(int val) {
        TPMmkvUtil.putInt("ema_long_period", val);
    }

    /**
     * Periods 3 to 10 carry their defaults inline: 20, 30, 60, 120 and 250, then 1 for the last
     * three.
     */
    public static int getEma3Period() { return TPMmkvUtil.getInt("ema_3", 20); }
    public static void setEma3Period(int val) { TPMmkvUtil.putInt("ema_3", val); }

    public static int getEma4Period() { return TPMmkvUtil.getInt("ema_4", 30); }
    public static void setEma4Period(int val) { TPMmkvUtil.putInt("ema_4", val); }

    public static int getEma5Period() { return TPMmkvUtil.getInt("ema_5", 60); }
    public static void setEma5Period(int val) { TPMmkvUtil.putInt("ema_5", val); }

    public static int getEma6Period() { return TPMmkvUtil.getInt("ema_6", 120); }
    public static void setEma6Period(int val) { TPMmkvUtil.putInt("ema_6", val); }

    public static int getEma7Period() { return TPMmkvUtil.getInt("ema_7", 250); }
    public static void setEma7Period(int val) { TPMmkvUtil.putInt("ema_7", val); }

    /**
     * The eighth to tenth periods default to 1, and their visibility flags default to false.
     */
    public static int getEma8Period() { return TPMmkvUtil.getInt("ema_8", 1); }
    public static void setEma8Period(int val) { TPMmkvUtil.putInt("ema_8", val); }

    public static int getEma9Period() { return TPMmkvUtil.getInt("ema_9", 1); }
    public static void setEma9Period(int val) { TPMmkvUtil.putInt("ema_9", val); }

    public static int getEma10Period() { return TPMmkvUtil.getInt("ema_10", 1); }
    public static void setEma10Period(int val) { TPMmkvUtil.putInt("ema_10", val); }

    public static boolean isEmaShortShowable() {
        return TPMmkvUtil.getBoolean("ema_s_showable", true);
    }

    public static void setEmaShortShowable(boolean showable) {
        TPMmkvUtil.putBoolean("ema_s_showable", showable);
    }

    public static boolean isEmaLongShowable() {
        // The key uses a capital L, and it must match this exact spelling to read values stored
        // earlier.
        return TPMmkvUtil.getBoolean("ema_L_showable", true);
    }

    public static void setEmaLongShowable(boolean showable) {
        TPMmkvUtil.putBoolean("ema_L_showable", showable);
    }

    public static boolean isEma3Showable() {
        // Visibility flags are plain local booleans with no server sync, unlike the switches
        // above.
        return TPMmkvUtil.getBoolean("ema_3_showable", false);
    }

    public static void setEma3Showable(boolean showable) {
        TPMmkvUtil.putBoolean("ema_3_showable", showable);
    }

    public static boolean isEma4Showable() {
        return TPMmkvUtil.getBoolean("ema_4_showable", false);
    }

    public static void setEma4Showable(boolean showable) {
        TPMmkvUtil.putBoolean("ema_4_showable", showable);
    }

    public static boolean isEma5Showable() {
        return TPMmkvUtil.getBoolean("ema_5_showable", false);
    }

    public static void setEma5Showable(boolean showable) {
        TPMmkvUtil.putBoolean("ema_5_showable", showable);
    }

    public static boolean isEma6Showable() {
        return TPMmkvUtil.getBoolean("ema_6_showable", false);
    }

    public static void setEma6Showable(boolean showable) {
        TPMmkvUtil.putBoolean("ema_6_showable", showable);
    }

    public static boolean isEma7Showable() {
        return TPMmkvUtil.getBoolean("ema_7_showable", false);
    }

    public static void setEma7Showable(boolean showable) {
        TPMmkvUtil.putBoolean("ema_7_showable", showable);
    }

    public static boolean isEma8Showable() {
        return TPMmkvUtil.getBoolean("ema_8_showable", false);
    }

    public static void setEma8Showable(boolean showable) {
        TPMmkvUtil.putBoolean("ema_8_showable", showable);
    }

    public static boolean isEma9Showable() {
        return TPMmkvUtil.getBoolean("ema_9_showable", false);
    }

    public static void setEma9Showable(boolean showable) {
        TPMmkvUtil.putBoolean("ema_9_showable", showable);
    }

    public static boolean isEma10Showable() {
        return TPMmkvUtil.getBoolean("ema_10_showable", false);
    }

    public static void setEma10Showable(boolean showable) {
        TPMmkvUtil.putBoolean("ema_10_showable", showable);
    }

    // ============================
    // RSI 参数
    // ============================

    public static int getDefaultRsiPeriod1() { return 6; }

    public static int getRsiPeriod1() {
        // Falls back to 6; the second and third RSI periods fall back to 12 and 24.
        return TPMmkvUtil.getInt("rsi_n1", getDefaultRsiPeriod1());
    }

    public static void setRsiPeriod1(int period, boolean syncToServer) {
        if (period == getRsiPeriod1()) return;
        // All three RSI periods accept 2 to 100 inclusive and are validated one at a time, so
        // nothing keeps them ordered or distinct.
        if (period > 100 || period < 2) return;
        TPMmkvUtil.putInt("rsi_n1", period);
        if (syncToServer) syncConfigToServer("GLOBAL", "KLinesRSI1");
    }

    public static int getDefaultRsiPeriod2() { return 12; }

    public static int getRsiPeriod2() {
        return TPMmkvUtil.getInt("rsi_n2", getDefaultRsiPeriod2());
    }

    public static void setRsiPeriod2(int period, boolean syncToServer) {
        if (period == getRsiPeriod2()) return;
        if (period > 100 || period < 2) return;
        TPMmkvUtil.putInt("rsi_n2", period);
        if (syncToServer) syncConfigToServer("GLOBAL", "KLinesRSI2");
    }

    public static int getDefaultRsiPeriod3() { return 24; }

    public static int getRsiPeriod3() {
        return TPMmkvUtil.getInt("rsi_n3", getDefaultRsiPeriod3());
    }

    public static void setRsiPeriod3(int period, boolean syncToServer) {
        if (period == getRsiPeriod3()) return;
        if (period > 100 || period < 2) return;
        TPMmkvUtil.putInt("rsi_n3", period);
        if (syncToServer) syncConfigToServer("GLOBAL", "KLinesRSI3");
    }

    // ============================
    // CCI 参数
    // ============================

    public static int getCciPeriod() {
        // Defaults to the inline literal 14.
        return TPMmkvUtil.getInt("cci_n", 14);
    }

    public static void setCciPeriod(int period, boolean syncToServer) {
        if (period == getCciPeriod()) return;
        // The CCI period accepts 2 to 100 inclusive, and it syncs under KLinesCCI only when
        // requested.
        if (period > 100 || period < 2) return;
        TPMmkvUtil.putInt("cci_n", period);
        if (syncToServer) syncConfigToServer("GLOBAL", "KLinesCCI");
    }

    // ============================
    // SAR 参数
    // ============================

    public static int getSarStep() { return TPMmkvUtil.getInt("sar_n", 4); }
    /**
     * The SAR values are read-only in this class, since no method here writes sar_n, sar_s or
     * sar_m. Their defaults are 4, 2 and 20.
     */
    public static int getSarStartStep() { return TPMmkvUtil.getInt("sar_s", 2); }
    public static int getSarMaxStep() { return TPMmkvUtil.getInt("sar_m", 20); }

    // ============================
    // 默认参数值
    // ============================

    public static int getDefaultPsyPeriod() { return 10; }

    public static int getDefaultMftPeriod() { return 10; }

    /**
     * These default getters are not used by any getter in this class, so callers that need them
     * read them directly.
     */
    public static int getDefaultBollPeriod() { return 20; }

    /**
     * Two DMA short defaults exist, 12 for the Alt variant and 6 for the plain one, and they are
     * independent methods.
     */
    public static int getDefaultDmaShortPeriodAlt() { return 12; }

    public static int getDefaultDpoPeriod() { return 26; }

    public static int getDefaultDmaShortPeriod() { return 6; }

    public static int getDefaultBiasPeriod() { return 24; }

    public static int getDefaultCjePeriod() { return 11; }

    public static int getDefaultTrixPeriod() { return 6; }

    // ============================
    // 指标是否开启
    // ============================

    public static boolean isIndicatorEnabled(int indicatorId, boolean isMainChart) {
        // Each id maps to one switch getter, and isMainChart matters only for the ids that have
        // both a main and a sub switch. For example, (260, true) reads isMainBollOpen, (260,
        // false) reads isSubBollOpen, and (257, true) still reads isSubMacdOpen.
        switch (indicatorId) {
            case 256:
                // Id 256 reports enabled whatever the settings or chart flag.
                return true;
            case 257:
                return isSubMacdOpen();
            case 258:
                return isSubDmiOpen();
            case 259:
                return isSubWrOpen();
            case 260:
                // Ids 260, 264, 272 and 278 are the only cases that branch on isMainChart.
                return isMainChart ? isMainBollOpen() : isSubBollOpen();
            case 261:
                return isSubKdjOpen();
            case 262:
                return isSubObvOpen();
            case 263:
                return isSubRsiOpen();
            case 264:
                return isMainChart ? isMainSarOpen() : isSubSarOpen();
            case 265:
                return isSubCciOpen();
            case 272:
                return isMainChart ? isMainEmaOpen() : isSubEmaOpen();
            case 273:
                return isSubCjeOpen();
            case 274:
                // Id 274, like 256, always returns true and reads no switch.
                return true;
            case 275:
                return isSubBiasOpen();
            case 276:
                return isSubBbiOpen();
            case 277:
                return isSubTrixOpen();
            case 278:
                return isMainChart ? isMainEneOpen() : isSubEneOpen();
            case 279:
                return isSubVrOpen();
            case 280:
                return isSubArbrOpen();
            case 281:
                return isSubPsyOpen();
            case 282:
                return isSubDmaOpen();
            case 283:
                return isSubDpoOpen();
            case 284:
                return isSubMftOpen();
            default:
                // Unlisted ids report disabled, and so do the gaps between 265 and 272.
                return false;
        }
    }

    // ============================
    // 内部工具
    // ============================

    private static void syncConfigToServer(String market, String field) {
        // Wraps the field in a single-element list so each setter syncs exactly one field per
        // call, under the market string it is given.
        MDMG.getComponent(SettingComponent.class)
                .synAppConfigToServer(market, Collections.singletonList(field), new AppConfigSyncCallback() {
                    // Both callbacks do nothing, so the outcome of the sync never reaches the
                    // setter or its caller, and local storage keeps the new value either way.
                    @Override public void onSuccess() { }
                    @Override public void onFailed() { }
                });
    }
}
