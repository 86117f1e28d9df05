/*
 * Process-wide singleton that reads and writes the stock page's chart and list settings in
 * PConfigurationCore.sSharedPreferences; one double-zone flag goes through TPPreferenceUtil
 * instead. Each getter supplies its own default when the key is unset, and most setters return
 * false without writing when the value is unchanged or out of range. The int and boolean setters
 * call synchronizeAppConfig only on a real change when doSync is true, while the String setters,
 * which parse text such as "YES" or "12", never sync. Indicator settings are stored as mode codes
 * but exchanged as settings indexes through indicatorModeFromIndex and indicatorIndexFromMode,
 * with -10001 marking a value outside the table. Period setters also clear GGraphDataRegister
 * after writing.
 */
package com.tencent.portfolio.stockpage.data;

import android.text.TextUtils;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.setting.SettingComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.graphics.indicator.IndicatorSettingUtils;
import com.tencent.portfolio.utils.TPPreferenceUtil;

import java.util.ArrayList;

public class StockPageRunningStatus {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a half-built instance.
     */
    private static volatile StockPageRunningStatus instance;

    /**
     * Called by every setter whose doSync is true, and only after the new value has been stored.
     * It looks up the SettingComponent module through ModuleManager on each call and calls its
     * synAppConfigToServer.
     */
    private static void synchronizeAppConfig() {
        ModuleManager.getModule(SettingComponent.class).synAppConfigToServer();
    }

    /**
     * The unlocked null check keeps later calls lock-free. The second check, inside the class
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static StockPageRunningStatus getInstance() {
        if (instance == null) {
            synchronized (StockPageRunningStatus.class) {
                if (instance == null) {
                    instance = new StockPageRunningStatus();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way in. The object has no fields, so every value below
     * is read from preferences on each call and nothing is cached here.
     */
    private StockPageRunningStatus() {
    }

    /**
     * Stored under hskLineMode_v3.0, and 1 when nothing has been saved.
     */
    public int getHskLineMode() {
        return PConfigurationCore.sSharedPreferences.getInt("hskLineMode_v3.0", 1);
    }

    /**
     * Returns whether the stored mode changed. The sync runs only on a real change, so repeating
     * the current mode, or passing 3, does nothing and returns false.
     */
    public boolean setHskLineMode(int mode, boolean doSync) {
        boolean isChange = saveHskLineMode(mode);
        if (isChange && doSync) {
            synchronizeAppConfig();
        }
        return isChange;
    }

    /**
     * Compares with the current value first, so saving an equal mode skips both the write and the
     * caller's sync. Only 0, 1 and 2 pass the range check.
     */
    private boolean saveHskLineMode(int mode) {
        if (getHskLineMode() == mode || mode < 0 || mode > 2) {
            return false;
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getHskLineMode call right after already sees the new mode.
        PConfigurationCore.sSharedPreferences.edit().putInt("hskLineMode_v3.0", mode).apply();
        return true;
    }

    /**
     * The text is parsed as a decimal int. Null, letters or a decimal point make parseInt throw,
     * and the exception is printed and reported as false. A parsed value is stored with doSync
     * false.
     */
    public boolean setHskLineModeFromString(String text) {
        boolean isChange = false;
        try {
            isChange = setHskLineMode(Integer.parseInt(text), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isChange;
    }

    /**
     * Defaults to 0. saveKlineStyle accepts only 0 and 1, so a style of 2 is refused with false.
     */
    public int getKlineStyle() {
        return PConfigurationCore.sSharedPreferences.getInt("klinestylekey_v3.9.5", 0);
    }

    /**
     * Same order as setHskLineMode: store through saveKlineStyle, then sync only if that reported
     * a change.
     */
    public boolean setKlineStyle(int style, boolean doSync) {
        boolean isChange = saveKlineStyle(style);
        if (isChange && doSync) {
            synchronizeAppConfig();
        }
        return isChange;
    }

    private boolean saveKlineStyle(int style) {
        if (style == getKlineStyle() || style < 0 || style > 1) {
            return false;
        }
        PConfigurationCore.sSharedPreferences.edit().putInt("klinestylekey_v3.9.5", style).apply();
        return true;
    }

    /**
     * Same parse-then-store route as setHskLineModeFromString, and never synced.
     */
    public boolean setKlineStyleFromString(String text) {
        boolean isChange = false;
        try {
            isChange = setKlineStyle(Integer.parseInt(text), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isChange;
    }

    /**
     * Returns a settings index, not a mode code. Kind 1 reads the first sub zone, 2 the second,
     * and 0 the main graph; any other kind, such as 5, falls back to the first sub zone.
     */
    public int getIndicatorByKind(int indicatorKind) {
        if (indicatorKind == 1) {
            return getIndicatorIndex();
        }
        if (indicatorKind == 2) {
            return getIndicatorV6Index();
        }
        if (indicatorKind == 0) {
            return getGraphIndicatorIndex();
        }
        return getIndicatorIndex();
    }

    /**
     * Converts the stored graph mode to its index. The default mode 274 gives 12, and a stored
     * mode with no index gives -10001, which is replaced by the same 12.
     */
    public int getGraphIndicatorIndex() {
        int index = indicatorIndexFromMode(getGraphIndicatorMode());
        if (index == -10001) {
            return 12;
        }
        return index;
    }

    /**
     * The default mode 256 maps to index 0, and 0 is also returned for a stored mode that has no
     * index. Modes 266 to 271 pass isIndicatorModeValid but have no entry in
     * indicatorIndexFromMode, so this getter reports them as 0.
     */
    public int getIndicatorIndex() {
        int index = indicatorIndexFromMode(getIndicatorMode());
        if (index == -10001) {
            return 0;
        }
        return index;
    }

    /**
     * The default mode 257 maps to index 2, and 2 is also the fallback when the stored mode has no
     * index.
     */
    public int getIndicatorV6Index() {
        int index = indicatorIndexFromMode(getIndicatorV6Mode());
        if (index == -10001) {
            return 2;
        }
        return index;
    }

    /**
     * Reverse direction: the text is a settings index, turned into a mode code before it is
     * stored. "12" becomes 274, which setGraphIndicatorMode accepts. "0" becomes 256, which is not
     * one of the four graph codes, so it returns false.
     */
    public boolean setGraphIndicatorFromIndex(String text) {
        boolean isChange = false;
        try {
            isChange = setGraphIndicatorMode(indicatorModeFromIndex(Integer.parseInt(text)), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isChange;
    }

    /**
     * Index 12 maps to 274, which is outside the 256 to 273 range, so the first sub zone refuses
     * it. An unknown index maps to -10001 and is refused the same way.
     */
    public boolean setIndicatorFromIndex(String text) {
        boolean isChange = false;
        try {
            isChange = setIndicatorMode(indicatorModeFromIndex(Integer.parseInt(text)), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isChange;
    }

    /**
     * Same index-to-mode route as setIndicatorFromIndex, but writes the second sub zone's key. For
     * example, "4" becomes mode 265.
     */
    public boolean setIndicatorV6FromIndex(String text) {
        boolean isChange = false;
        try {
            isChange = setIndicatorV6Mode(indicatorModeFromIndex(Integer.parseInt(text)), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isChange;
    }

    /**
     * Unlike getIndicatorByKind, this takes a mode code rather than an index. Kinds other than 0,
     * 1 and 2 write the first sub zone.
     */
    @Deprecated
    public boolean setIndicatorByKind(int indicatorKind, int mode, boolean doSync) {
        if (indicatorKind == 1) {
            return setIndicatorMode(mode, doSync);
        }
        if (indicatorKind == 2) {
            return setIndicatorV6Mode(mode, doSync);
        }
        if (indicatorKind == 0) {
            return setGraphIndicatorMode(mode, doSync);
        }
        return setIndicatorMode(mode, doSync);
    }

    /**
     * The raw mode code of the first sub zone, 256 when unset. Use getIndicatorIndex to get the
     * settings index.
     */
    public int getIndicatorMode() {
        return PConfigurationCore.sSharedPreferences.getInt("indicatorModeKey_v3.4", 256);
    }

    /**
     * Rejects an unchanged value and any code outside 256 to 273 before writing, so a sync only
     * ever follows a real change.
     */
    public boolean setIndicatorMode(int mode, boolean doSync) {
        if (getIndicatorMode() == mode || !isIndicatorModeValid(mode)) {
            return false;
        }
        PConfigurationCore.sSharedPreferences.edit().putInt("indicatorModeKey_v3.4", mode).apply();
        if (doSync) {
            synchronizeAppConfig();
        }
        return true;
    }

    /**
     * The indicator mode of a zone: 0 the main graph, 1 and 2 the first two sub zones, 3 and 4 the
     * sub zones kept as settings indexes.
     */
    public int getIndicatorMode(int zone) {
        if (zone == 0) {
            return getGraphIndicatorMode();
        }
        if (zone == 1) {
            return getIndicatorMode();
        }
        if (zone == 2) {
            return getIndicatorV6Mode();
        }
        // Zones 3 and 4 store an index, so it is converted back to a mode; an unset zone reads
        // index 0 and so mode 256. A stored index outside 0 to 12 comes back as -10001, and other
        // zone numbers such as 7 are read the same way from a key built from the number.
        return indicatorModeFromIndex(getZhibiaoType(zone));
    }

    /**
     * The second sub zone's mode code, 257 when unset.
     */
    public int getIndicatorV6Mode() {
        return PConfigurationCore.sSharedPreferences.getInt("indicatorModeKey_v6.0", 257);
    }

    public boolean setIndicatorV6Mode(int mode, boolean doSync) {
        if (getIndicatorV6Mode() == mode || !isIndicatorModeValid(mode)) {
            return false;
        }
        PConfigurationCore.sSharedPreferences.edit().putInt("indicatorModeKey_v6.0", mode).apply();
        if (doSync) {
            synchronizeAppConfig();
        }
        return true;
    }

    /**
     * The main graph's mode code under graphIndicatoModeKey_v6.0, 274 when unset.
     */
    public int getGraphIndicatorMode() {
        return PConfigurationCore.sSharedPreferences.getInt("graphIndicatoModeKey_v6.0", 274);
    }

    /**
     * Only the four codes accepted by isGraphIndicatorMode (274, 272, 260 and 264) can be stored
     * here; the sub-zone range check is not used.
     */
    public boolean setGraphIndicatorMode(int mode, boolean doSync) {
        if (getGraphIndicatorMode() == mode || !isGraphIndicatorMode(mode)) {
            return false;
        }
        PConfigurationCore.sSharedPreferences.edit().putInt("graphIndicatoModeKey_v6.0", mode).apply();
        if (doSync) {
            synchronizeAppConfig();
        }
        return true;
    }

    /**
     * The default MA periods are 5, 10, 20, 30 and 0 for lines one to five, and all five share the
     * 0 to 250 limit of isMaPeriodValid.
     */
    public int getMa1Mode() {
        return PConfigurationCore.sSharedPreferences.getInt("ma1ModeKey_v3.8", 5);
    }

    /**
     * Stores the period, then clears GGraphDataRegister, then syncs if asked. All three steps are
     * skipped when the period is unchanged or outside 0 to 250, such as 251 or -1.
     */
    public boolean setMa1Mode(int mode, boolean doSync) {
        if (getMa1Mode() == mode || !isMaPeriodValid(mode)) {
            return false;
        }
        PConfigurationCore.sSharedPreferences.edit().putInt("ma1ModeKey_v3.8", mode).apply();
        GGraphDataRegister.clearAll();
        if (doSync) {
            synchronizeAppConfig();
        }
        return true;
    }

    /**
     * Parses and stores without syncing. A parse failure is printed and reported as false, just
     * like an unchanged or out-of-range period.
     */
    public boolean setMa1FromString(String text) {
        try {
            return setMa1Mode(Integer.parseInt(text), false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public int getMa2Mode() {
        return PConfigurationCore.sSharedPreferences.getInt("ma2ModeKey_v3.8", 10);
    }

    public boolean setMa2Mode(int mode, boolean doSync) {
        if (getMa2Mode() == mode || !isMaPeriodValid(mode)) {
            return false;
        }
        PConfigurationCore.sSharedPreferences.edit().putInt("ma2ModeKey_v3.8", mode).apply();
        GGraphDataRegister.clearAll();
        if (doSync) {
            synchronizeAppConfig();
        }
        return true;
    }

    public boolean setMa2FromString(String text) {
        try {
            return setMa2Mode(Integer.parseInt(text), false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public int getMa3Mode() {
        return PConfigurationCore.sSharedPreferences.getInt("ma3ModeKey_v3.8", 20);
    }

    public boolean setMa3Mode(int mode, boolean doSync) {
        if (getMa3Mode() == mode || !isMaPeriodValid(mode)) {
            return false;
        }
        PConfigurationCore.sSharedPreferences.edit().putInt("ma3ModeKey_v3.8", mode).apply();
        GGraphDataRegister.clearAll();
        if (doSync) {
            synchronizeAppConfig();
        }
        return true;
    }

    public boolean setMa3FromString(String text) {
        try {
            return setMa3Mode(Integer.parseInt(text), false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public int getMa4Mode() {
        return PConfigurationCore.sSharedPreferences.getInt("ma4ModeKey_v4.5", 30);
    }

    public boolean setMa4Mode(int mode, boolean doSync) {
        if (getMa4Mode() == mode || !isMaPeriodValid(mode)) {
            return false;
        }
        PConfigurationCore.sSharedPreferences.edit().putInt("ma4ModeKey_v4.5", mode).apply();
        GGraphDataRegister.clearAll();
        if (doSync) {
            synchronizeAppConfig();
        }
        return true;
    }

    public boolean setMa4FromString(String text) {
        try {
            return setMa4Mode(Integer.parseInt(text), false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * MA five defaults to 0, which isMaPeriodValid accepts as a period.
     */
    public int getMa5Mode() {
        return PConfigurationCore.sSharedPreferences.getInt("ma5ModeKey_v4.5", 0);
    }

    public boolean setMa5Mode(int mode, boolean doSync) {
        if (getMa5Mode() == mode || !isMaPeriodValid(mode)) {
            return false;
        }
        PConfigurationCore.sSharedPreferences.edit().putInt("ma5ModeKey_v4.5", mode).apply();
        GGraphDataRegister.clearAll();
        if (doSync) {
            synchronizeAppConfig();
        }
        return true;
    }

    public boolean setMa5FromString(String text) {
        try {
            return setMa5Mode(Integer.parseInt(text), false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The five cjl periods follow the same pattern as the MA periods, with defaults 5, 10, 20, 0
     * and 0, the same 0 to 250 limit and the same register clearing on change.
     */
    public int getCjl1Mode() {
        return PConfigurationCore.sSharedPreferences.getInt("cjl1ModeKey_v5.7", 5);
    }

    /**
     * Same order as setMa1Mode: check, write, clear GGraphDataRegister, then sync only if doSync
     * is true.
     */
    public boolean setCjl1Mode(int mode, boolean doSync) {
        if (getCjl1Mode() == mode || !isMaPeriodValid(mode)) {
            return false;
        }
        PConfigurationCore.sSharedPreferences.edit().putInt("cjl1ModeKey_v5.7", mode).apply();
        GGraphDataRegister.clearAll();
        if (doSync) {
            synchronizeAppConfig();
        }
        return true;
    }

    public boolean setCjl1FromString(String text) {
        try {
            return setCjl1Mode(Integer.parseInt(text), false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public int getCjl2Mode() {
        return PConfigurationCore.sSharedPreferences.getInt("cjl2ModeKey_v5.7", 10);
    }

    public boolean setCjl2Mode(int mode, boolean doSync) {
        if (getCjl2Mode() == mode || !isMaPeriodValid(mode)) {
            return false;
        }
        PConfigurationCore.sSharedPreferences.edit().putInt("cjl2ModeKey_v5.7", mode).apply();
        GGraphDataRegister.clearAll();
        if (doSync) {
            synchronizeAppConfig();
        }
        return true;
    }

    public boolean setCjl2FromString(String text) {
        try {
            return setCjl2Mode(Integer.parseInt(text), false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public int getCjl3Mode() {
        return PConfigurationCore.sSharedPreferences.getInt("cjl3ModeKey_v5.7", 20);
    }

    public boolean setCjl3Mode(int mode, boolean doSync) {
        if (getCjl3Mode() == mode || !isMaPeriodValid(mode)) {
            return false;
        }
        PConfigurationCore.sSharedPreferences.edit().putInt("cjl3ModeKey_v5.7", mode).apply();
        GGraphDataRegister.clearAll();
        if (doSync) {
            synchronizeAppConfig();
        }
        return true;
    }

    public boolean setCjl3FromString(String text) {
        try {
            return setCjl3Mode(Integer.parseInt(text), false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public int getCjl4Mode() {
        return PConfigurationCore.sSharedPreferences.getInt("cjl4ModeKey_v5.7", 0);
    }

    public boolean setCjl4Mode(int mode, boolean doSync) {
        if (getCjl4Mode() == mode || !isMaPeriodValid(mode)) {
            return false;
        }
        PConfigurationCore.sSharedPreferences.edit().putInt("cjl4ModeKey_v5.7", mode).apply();
        GGraphDataRegister.clearAll();
        if (doSync) {
            synchronizeAppConfig();
        }
        return true;
    }

    public boolean setCjl4FromString(String text) {
        try {
            return setCjl4Mode(Integer.parseInt(text), false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public int getCjl5Mode() {
        return PConfigurationCore.sSharedPreferences.getInt("cjl5ModeKey_v5.7", 0);
    }

    public boolean setCjl5Mode(int mode, boolean doSync) {
        if (getCjl5Mode() == mode || !isMaPeriodValid(mode)) {
            return false;
        }
        PConfigurationCore.sSharedPreferences.edit().putInt("cjl5ModeKey_v5.7", mode).apply();
        GGraphDataRegister.clearAll();
        if (doSync) {
            synchronizeAppConfig();
        }
        return true;
    }

    public boolean setCjl5FromString(String text) {
        try {
            return setCjl5Mode(Integer.parseInt(text), false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The five cje periods repeat the cjl pattern under their own _v5.13 keys, with the same
     * defaults 5, 10, 20, 0 and 0.
     */
    public int getCje1Mode() {
        return PConfigurationCore.sSharedPreferences.getInt("cje1ModeKey_v5.13", 5);
    }

    /**
     * Same order as setMa1Mode: check, write, clear GGraphDataRegister, then sync only if doSync
     * is true.
     */
    public boolean setCje1Mode(int mode, boolean doSync) {
        if (getCje1Mode() == mode || !isMaPeriodValid(mode)) {
            return false;
        }
        PConfigurationCore.sSharedPreferences.edit().putInt("cje1ModeKey_v5.13", mode).apply();
        GGraphDataRegister.clearAll();
        if (doSync) {
            synchronizeAppConfig();
        }
        return true;
    }

    public boolean setCje1FromString(String text) {
        try {
            return setCje1Mode(Integer.parseInt(text), false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public int getCje2Mode() {
        return PConfigurationCore.sSharedPreferences.getInt("cje2ModeKey_v5.13", 10);
    }

    public boolean setCje2Mode(int mode, boolean doSync) {
        if (getCje2Mode() == mode || !isMaPeriodValid(mode)) {
            return false;
        }
        PConfigurationCore.sSharedPreferences.edit().putInt("cje2ModeKey_v5.13", mode).apply();
        GGraphDataRegister.clearAll();
        if (doSync) {
            synchronizeAppConfig();
        }
        return true;
    }

    public boolean setCje2FromString(String text) {
        try {
            return setCje2Mode(Integer.parseInt(text), false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public int getCje3Mode() {
        return PConfigurationCore.sSharedPreferences.getInt("cje3ModeKey_v5.13", 20);
    }

    public boolean setCje3Mode(int mode, boolean doSync) {
        if (getCje3Mode() == mode || !isMaPeriodValid(mode)) {
            return false;
        }
        PConfigurationCore.sSharedPreferences.edit().putInt("cje3ModeKey_v5.13", mode).apply();
        GGraphDataRegister.clearAll();
        if (doSync) {
            synchronizeAppConfig();
        }
        return true;
    }

    public boolean setCje3FromString(String text) {
        try {
            return setCje3Mode(Integer.parseInt(text), false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public int getCje4Mode() {
        return PConfigurationCore.sSharedPreferences.getInt("cje4ModeKey_v5.13", 0);
    }

    public boolean setCje4Mode(int mode, boolean doSync) {
        if (getCje4Mode() == mode || !isMaPeriodValid(mode)) {
            return false;
        }
        PConfigurationCore.sSharedPreferences.edit().putInt("cje4ModeKey_v5.13", mode).apply();
        GGraphDataRegister.clearAll();
        if (doSync) {
            synchronizeAppConfig();
        }
        return true;
    }

    public boolean setCje4FromString(String text) {
        try {
            return setCje4Mode(Integer.parseInt(text), false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public int getCje5Mode() {
        return PConfigurationCore.sSharedPreferences.getInt("cje5ModeKey_v5.13", 0);
    }

    public boolean setCje5Mode(int mode, boolean doSync) {
        if (getCje5Mode() == mode || !isMaPeriodValid(mode)) {
            return false;
        }
        PConfigurationCore.sSharedPreferences.edit().putInt("cje5ModeKey_v5.13", mode).apply();
        GGraphDataRegister.clearAll();
        if (doSync) {
            synchronizeAppConfig();
        }
        return true;
    }

    public boolean setCje5FromString(String text) {
        try {
            return setCje5Mode(Integer.parseInt(text), false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The largest of MA periods one to five only; periods six to ten are not included. With the
     * defaults 5, 10, 20, 30 and 0 it returns 30.
     */
    public int getMaxMaMode() {
        int ma1 = getMa1Mode();
        int ma2 = getMa2Mode();
        int ma3 = getMa3Mode();
        return Math.max(Math.max(Math.max(ma1, ma2), Math.max(ma3, getMa4Mode())), getMa5Mode());
    }

    // MA periods sorted in descending order (bubble sort)
    public ArrayList<Integer> getMaModesSorted() {
        ArrayList<Integer> maModes = new ArrayList<>();
        int ma1 = getMa1Mode();
        int ma2 = getMa2Mode();
        int ma3 = getMa3Mode();
        int ma4 = getMa4Mode();
        int ma5 = getMa5Mode();
        maModes.add(Integer.valueOf(ma1));
        maModes.add(Integer.valueOf(ma2));
        maModes.add(Integer.valueOf(ma3));
        maModes.add(Integer.valueOf(ma4));
        maModes.add(Integer.valueOf(ma5));
        int size = maModes.size();
        // Each pass moves the smallest remaining value to the end, because a swap happens only
        // when the left value is strictly smaller. Equal periods keep their order. With the
        // defaults 5, 10, 20, 30 and 0, the passes give 10, 20, 30, 5, 0, then 20, 30, 10, 5, 0,
        // then 30, 20, 10, 5, 0, and the last pass changes nothing.
        for (int i = 0; i < size - 1; i++) {
            for (int j = 0; j < (size - 1) - i; j++) {
                if (maModes.get(j).intValue() < maModes.get(j + 1).intValue()) {
                    int temp = maModes.get(j).intValue();
                    maModes.set(j, maModes.get(j + 1));
                    maModes.set(j + 1, Integer.valueOf(temp));
                }
            }
        }
        return maModes;
    }

    /**
     * This flag lives in TPPreferenceUtil rather than sSharedPreferences. The sync runs only when
     * saveDoubleIndicatorZone returns true.
     */
    public boolean setDoubleIndicatorZone(boolean isShownDoubleZone, boolean doSync) {
        boolean isChange = saveDoubleIndicatorZone(isShownDoubleZone);
        if (isChange && doSync) {
            synchronizeAppConfig();
        }
        return isChange;
    }

    /**
     * An unchanged value returns false without a write; otherwise the result is whatever
     * commitBoolean returns.
     */
    private boolean saveDoubleIndicatorZone(boolean isShownDoubleZone) {
        if (isDoubleIndicatorZoneShown() == isShownDoubleZone) {
            return false;
        }
        return TPPreferenceUtil.commitBoolean("hskline_setting_show_double_indicator_zone", Boolean.valueOf(isShownDoubleZone));
    }

    /**
     * Only the exact, case-sensitive strings YES and NO count. Null, "yes" or any other text
     * returns false and leaves the stored value as it was.
     */
    public boolean setDoubleIndicatorZoneFromString(String text) {
        if (TextUtils.isEmpty(text) || (!text.equals("YES") && !text.equals("NO"))) {
            return false;
        }
        return setDoubleIndicatorZone(text.equals("YES"), false);
    }

    /**
     * Defaults to shown when the flag was never saved.
     */
    public boolean isDoubleIndicatorZoneShown() {
        return TPPreferenceUtil.getBoolean("hskline_setting_show_double_indicator_zone", true);
    }

    // Switches below are stored as booleans under the setting's server key; the String setters take
    // the server's "YES"/"NO" and, like the other FromString setters, never sync.

    public boolean isLatestPriceShown() {
        return PConfigurationCore.sSharedPreferences.getBoolean("kSettingKLinesLatestPrice", true);
    }

    public boolean setLatestPriceShown(boolean shown, boolean doSync) {
        return saveSwitch("kSettingKLinesLatestPrice", true, shown, doSync);
    }

    public boolean setLatestPriceShown(String text) {
        return saveSwitchFromString("kSettingKLinesLatestPrice", true, text);
    }

    public boolean isAlertPriceShown() {
        return PConfigurationCore.sSharedPreferences.getBoolean("kSettingKLinesAlertPrice", true);
    }

    public boolean setAlertPriceShown(boolean shown, boolean doSync) {
        return saveSwitch("kSettingKLinesAlertPrice", true, shown, doSync);
    }

    public boolean setAlertPriceShown(String text) {
        return saveSwitchFromString("kSettingKLinesAlertPrice", true, text);
    }

    public boolean isBigEventShown() {
        return PConfigurationCore.sSharedPreferences.getBoolean("kSettingKLinesBigEvent", true);
    }

    public boolean setBigEventShown(boolean shown, boolean doSync) {
        return saveSwitch("kSettingKLinesBigEvent", true, shown, doSync);
    }

    public boolean setBigEventShown(String text) {
        return saveSwitchFromString("kSettingKLinesBigEvent", true, text);
    }

    public boolean isGapShown() {
        return PConfigurationCore.sSharedPreferences.getBoolean("KLinesGapShow_V2", false);
    }

    public boolean setGapShown(boolean shown, boolean doSync) {
        return saveSwitch("KLinesGapShow_V2", false, shown, doSync);
    }

    public boolean isAddMystockShown() {
        return PConfigurationCore.sSharedPreferences.getBoolean("kSettingKLinesZdfSinceAdded", true);
    }

    public boolean setAddMystockShown(boolean shown, boolean doSync) {
        return saveSwitch("kSettingKLinesZdfSinceAdded", true, shown, doSync);
    }

    public boolean setAddMystockShown(String text) {
        return saveSwitchFromString("kSettingKLinesZdfSinceAdded", true, text);
    }

    public boolean isSinceNowPriceShown() {
        return PConfigurationCore.sSharedPreferences.getBoolean("kSettingKLinesSinceNowPrice", false);
    }

    public boolean setSinceNowPriceShown(String text) {
        return saveSwitchFromString("kSettingKLinesSinceNowPrice", false, text);
    }

    public boolean isSectionZdfShown() {
        return PConfigurationCore.sSharedPreferences.getBoolean("kSettingKLinesSectionZdf", true);
    }

    public boolean setSectionZdfShown(boolean shown, boolean doSync) {
        return saveSwitch("kSettingKLinesSectionZdf", true, shown, doSync);
    }

    public boolean isHistoryBigEventShown() {
        return PConfigurationCore.sSharedPreferences.getBoolean("KlineDisplayHisNewsSwitch", true);
    }

    public boolean setHistoryBigEventShown(boolean shown, boolean doSync) {
        return saveSwitch("KlineDisplayHisNewsSwitch", true, shown, doSync);
    }

    public boolean setHistoryBigEventShown(String text) {
        return saveSwitchFromString("KlineDisplayHisNewsSwitch", true, text);
    }

    public boolean isKlinePriority() {
        return PConfigurationCore.sSharedPreferences.getBoolean("kLinesPriority", true);
    }

    public boolean setKlinePriority(boolean klineFirst, boolean doSync) {
        return saveSwitch("kLinesPriority", true, klineFirst, doSync);
    }

    public boolean isDisplaySchemeOn() {
        return PConfigurationCore.sSharedPreferences.getBoolean("KlineDisplaySchemeSwitch", false);
    }

    public boolean setDisplaySchemeOn(String text) {
        return saveSwitchFromString("KlineDisplaySchemeSwitch", false, text);
    }

    public boolean isMacdCrossOn() {
        return PConfigurationCore.sSharedPreferences.getBoolean("KlineMacdCrossSwitch", false);
    }

    public boolean setMacdCrossOn(boolean on, boolean doSync) {
        return saveSwitch("KlineMacdCrossSwitch", false, on, doSync);
    }

    public boolean setMacdCrossOn(String text) {
        return saveSwitchFromString("KlineMacdCrossSwitch", false, text);
    }

    public boolean isKlineTrendOn() {
        return PConfigurationCore.sSharedPreferences.getBoolean("klineTrendSwitch", false);
    }

    public boolean setKlineTrendOn(boolean on, boolean doSync) {
        return saveSwitch("klineTrendSwitch", false, on, doSync);
    }

    public boolean setKlineTrendOn(String text) {
        return saveSwitchFromString("klineTrendSwitch", false, text);
    }

    public boolean isKlinePressSupportOn() {
        return PConfigurationCore.sSharedPreferences.getBoolean("klinePressSupportSwitch", false);
    }

    public boolean setKlinePressSupportOn(boolean on, boolean doSync) {
        return saveSwitch("klinePressSupportSwitch", false, on, doSync);
    }

    public boolean setKlinePressSupportOn(String text) {
        return saveSwitchFromString("klinePressSupportSwitch", false, text);
    }

    public boolean isJiTuSignalEnabled() {
        return PConfigurationCore.sSharedPreferences.getBoolean("JiTuSignalEnabled", true);
    }

    public boolean setJiTuSignalEnabled(boolean on, boolean doSync) {
        return saveSwitch("JiTuSignalEnabled", true, on, doSync);
    }

    public boolean setJiTuSignalEnabled(String text) {
        return saveSwitchFromString("JiTuSignalEnabled", true, text);
    }

    public boolean isEtfRankListFilterEnabled() {
        return PConfigurationCore.sSharedPreferences.getBoolean("EtfRankListFilterEnabled", false);
    }

    public boolean setEtfRankListFilterEnabled(String text) {
        return saveSwitchFromString("EtfRankListFilterEnabled", false, text);
    }

    public boolean isHqStockListShrunk() {
        return PConfigurationCore.sSharedPreferences.getBoolean("HqStockListShrunk", false);
    }

    public boolean setHqStockListShrunk(String text) {
        return saveSwitchFromString("HqStockListShrunk", false, text);
    }

    public boolean isHqKzzListShrunk() {
        return PConfigurationCore.sSharedPreferences.getBoolean("HqKzzListShrunk", false);
    }

    public boolean setHqKzzListShrunk(String text) {
        return saveSwitchFromString("HqKzzListShrunk", false, text);
    }

    /**
     * Returns nothing, unlike the String overload, but saveSwitch still skips the write and the
     * sync when the value is unchanged.
     */
    public void setHqKzzListShrunk(boolean shrunk, boolean doSync) {
        saveSwitch("HqKzzListShrunk", false, shrunk, doSync);
    }

    /**
     * The HsMain, Cyb, Kcb and Bj filters default to true, and the NoSt and No5DayStock filters
     * default to false. Each default is repeated in its setters' saveSwitch calls.
     */
    public boolean isHsListFilterHsMainEnabled() {
        return PConfigurationCore.sSharedPreferences.getBoolean("HsListFilterHsMainEnabled", true);
    }

    public boolean setHsListFilterHsMainEnabled(String text) {
        return saveSwitchFromString("HsListFilterHsMainEnabled", true, text);
    }

    /**
     * Void like setHqKzzListShrunk(boolean, boolean). The change check and the optional sync still
     * happen inside saveSwitch.
     */
    public void setHsListFilterHsMainEnabled(boolean enabled, boolean doSync) {
        saveSwitch("HsListFilterHsMainEnabled", true, enabled, doSync);
    }

    public boolean isHsListFilterCybEnabled() {
        return PConfigurationCore.sSharedPreferences.getBoolean("HsListFilterCybEnabled", true);
    }

    public boolean setHsListFilterCybEnabled(String text) {
        return saveSwitchFromString("HsListFilterCybEnabled", true, text);
    }

    public void setHsListFilterCybEnabled(boolean enabled, boolean doSync) {
        saveSwitch("HsListFilterCybEnabled", true, enabled, doSync);
    }

    public boolean isHsListFilterKcbEnabled() {
        return PConfigurationCore.sSharedPreferences.getBoolean("HsListFilterKcbEnabled", true);
    }

    public boolean setHsListFilterKcbEnabled(String text) {
        return saveSwitchFromString("HsListFilterKcbEnabled", true, text);
    }

    public void setHsListFilterKcbEnabled(boolean enabled, boolean doSync) {
        saveSwitch("HsListFilterKcbEnabled", true, enabled, doSync);
    }

    public boolean isHsListFilterBjEnabled() {
        return PConfigurationCore.sSharedPreferences.getBoolean("HsListFilterBjEnabled", true);
    }

    public boolean setHsListFilterBjEnabled(String text) {
        return saveSwitchFromString("HsListFilterBjEnabled", true, text);
    }

    public void setHsListFilterBjEnabled(boolean enabled, boolean doSync) {
        saveSwitch("HsListFilterBjEnabled", true, enabled, doSync);
    }

    public boolean isHsListFilterNoStEnabled() {
        return PConfigurationCore.sSharedPreferences.getBoolean("HsListFilterNoStEnabled", false);
    }

    public boolean setHsListFilterNoStEnabled(String text) {
        return saveSwitchFromString("HsListFilterNoStEnabled", false, text);
    }

    public void setHsListFilterNoStEnabled(boolean enabled, boolean doSync) {
        saveSwitch("HsListFilterNoStEnabled", false, enabled, doSync);
    }

    public boolean isHsListFilterNo5DayStockEnabled() {
        return PConfigurationCore.sSharedPreferences.getBoolean("HsListFilterNo5DayStockEnabled", false);
    }

    public boolean setHsListFilterNo5DayStockEnabled(String text) {
        return saveSwitchFromString("HsListFilterNo5DayStockEnabled", false, text);
    }

    public void setHsListFilterNo5DayStockEnabled(boolean enabled, boolean doSync) {
        saveSwitch("HsListFilterNo5DayStockEnabled", false, enabled, doSync);
    }

    /**
     * MA lines one to five default to shown and lines six to ten to hidden. The periods of lines
     * six to ten live in the KLinesMA*Val keys further down.
     */
    public boolean isMAOneShown() {
        return PConfigurationCore.sSharedPreferences.getBoolean("KLinesMAOneSwitch", true);
    }

    public boolean setMAOneShown(String text) {
        return saveSwitchFromString("KLinesMAOneSwitch", true, text);
    }

    public boolean isMATwoShown() {
        return PConfigurationCore.sSharedPreferences.getBoolean("KLinesMATwoSwitch", true);
    }

    public boolean setMATwoShown(String text) {
        return saveSwitchFromString("KLinesMATwoSwitch", true, text);
    }

    public boolean isMAThreeShown() {
        return PConfigurationCore.sSharedPreferences.getBoolean("KLinesMAThreeSwitch", true);
    }

    public boolean setMAThreeShown(String text) {
        return saveSwitchFromString("KLinesMAThreeSwitch", true, text);
    }

    public boolean isMAFourShown() {
        return PConfigurationCore.sSharedPreferences.getBoolean("KLinesMAFourSwitch", true);
    }

    public boolean setMAFourShown(String text) {
        return saveSwitchFromString("KLinesMAFourSwitch", true, text);
    }

    public boolean isMAFiveShown() {
        return PConfigurationCore.sSharedPreferences.getBoolean("KLinesMAFiveSwitch", true);
    }

    public boolean setMAFiveShown(String text) {
        return saveSwitchFromString("KLinesMAFiveSwitch", true, text);
    }

    public boolean isMASixShown() {
        return PConfigurationCore.sSharedPreferences.getBoolean("KLinesMASixSwitch", false);
    }

    public boolean setMASixShown(String text) {
        return saveSwitchFromString("KLinesMASixSwitch", false, text);
    }

    public boolean isMASevenShown() {
        return PConfigurationCore.sSharedPreferences.getBoolean("KLinesMASevenSwitch", false);
    }

    public boolean setMASevenShown(String text) {
        return saveSwitchFromString("KLinesMASevenSwitch", false, text);
    }

    public boolean isMAEightShown() {
        return PConfigurationCore.sSharedPreferences.getBoolean("KLinesMAEightSwitch", false);
    }

    public boolean setMAEightShown(String text) {
        return saveSwitchFromString("KLinesMAEightSwitch", false, text);
    }

    public boolean isMANineShown() {
        return PConfigurationCore.sSharedPreferences.getBoolean("KLinesMANineSwitch", false);
    }

    public boolean setMANineShown(String text) {
        return saveSwitchFromString("KLinesMANineSwitch", false, text);
    }

    public boolean isMATenShown() {
        return PConfigurationCore.sSharedPreferences.getBoolean("KLinesMATenSwitch", false);
    }

    public boolean setMATenShown(String text) {
        return saveSwitchFromString("KLinesMATenSwitch", false, text);
    }

    /**
     * The default periods are 60, 120 and 250 for lines six to eight, and 0 for lines nine and
     * ten.
     */
    public int getMASixValue() {
        return PConfigurationCore.sSharedPreferences.getInt("KLinesMASixVal", 60);
    }

    public boolean setMASixValue(String text) {
        // Same period range as the first five MA lines; a change clears the cached series too.
        try {
            int period = Integer.parseInt(text);
            // isMaPeriodValid runs first, so an out-of-range period never reaches saveInt. saveInt
            // returns false for an unchanged value, so clearAll runs only after a real write. With
            // nothing stored, "60" returns false because 60 is already the default.
            if (!isMaPeriodValid(period) || !saveInt("KLinesMASixVal", 60, period, false)) {
                return false;
            }
            GGraphDataRegister.clearAll();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public int getMASevenValue() {
        return PConfigurationCore.sSharedPreferences.getInt("KLinesMASevenVal", 120);
    }

    public boolean setMASevenValue(String text) {
        // Same period range as the first five MA lines; a change clears the cached series too.
        try {
            int period = Integer.parseInt(text);
            if (!isMaPeriodValid(period) || !saveInt("KLinesMASevenVal", 120, period, false)) {
                return false;
            }
            GGraphDataRegister.clearAll();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public int getMAEightValue() {
        return PConfigurationCore.sSharedPreferences.getInt("KLinesMAEightVal", 250);
    }

    public boolean setMAEightValue(String text) {
        // Same period range as the first five MA lines; a change clears the cached series too.
        try {
            int period = Integer.parseInt(text);
            if (!isMaPeriodValid(period) || !saveInt("KLinesMAEightVal", 250, period, false)) {
                return false;
            }
            GGraphDataRegister.clearAll();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public int getMANineValue() {
        return PConfigurationCore.sSharedPreferences.getInt("KLinesMANineVal", 0);
    }

    public boolean setMANineValue(String text) {
        // Same period range as the first five MA lines; a change clears the cached series too.
        try {
            int period = Integer.parseInt(text);
            // With nothing stored the default is 0, so "0" returns false while "250" writes and
            // clears the register. "251" is refused before any read.
            if (!isMaPeriodValid(period) || !saveInt("KLinesMANineVal", 0, period, false)) {
                return false;
            }
            GGraphDataRegister.clearAll();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public int getMATenValue() {
        return PConfigurationCore.sSharedPreferences.getInt("KLinesMATenVal", 0);
    }

    public boolean setMATenValue(String text) {
        // Same period range as the first five MA lines; a change clears the cached series too.
        try {
            int period = Integer.parseInt(text);
            if (!isMaPeriodValid(period) || !saveInt("KLinesMATenVal", 0, period, false)) {
                return false;
            }
            GGraphDataRegister.clearAll();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Call auction (jhjj) display: 0 decides by itself, 1 keeps it shown, 2 keeps it closed.
     */
    public int getCallAuctionType() {
        return PConfigurationCore.sSharedPreferences.getInt("callAuctionType", 0);
    }

    /**
     * Only 0, 1 and 2 are stored; a type of 3 or -1 returns false before saveInt is called.
     */
    public boolean setCallAuctionType(int type, boolean doSync) {
        if (type < 0 || type > 2) {
            return false;
        }
        return saveInt("callAuctionType", 0, type, doSync);
    }

    public boolean setCallAuctionType(String text) {
        try {
            return setCallAuctionType(Integer.parseInt(text), false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Height of the vertical graph in percent of its base height; 0 means not set yet, and
     * VerticalGraphHeightMgr then stores its default.
     */
    public int getVerticalHeightRatio() {
        return PConfigurationCore.sSharedPreferences.getInt("kLinesHeightPercent", 0);
    }

    /**
     * Any positive percent is accepted, with no upper limit. Zero and negatives are refused, so
     * the unset value 0 cannot be written back through this setter.
     */
    public boolean setVerticalHeightRatio(int ratio, boolean doSync) {
        if (ratio <= 0) {
            return false;
        }
        return saveInt("kLinesHeightPercent", 0, ratio, doSync);
    }

    /**
     * Parses the text as the ratio and goes through setVerticalHeightRatio, so the same
     * positive-only rule holds and no sync follows.
     */
    public boolean setKLinesHeightPercent(String text) {
        try {
            return setVerticalHeightRatio(Integer.parseInt(text), false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A separate key for big screens, 70 when unset. Its only setter takes text and requires a
     * positive number.
     */
    public int getKLinesHeightPercentOnBigScreen() {
        return PConfigurationCore.sSharedPreferences.getInt("kLinesHeightPercentOnBigScreen", 70);
    }

    public boolean setKLinesHeightPercentOnBigScreen(String text) {
        try {
            int ratio = Integer.parseInt(text);
            // The && short-circuits, so saveInt is never called with a ratio of 0 or below.
            return ratio > 0 && saveInt("kLinesHeightPercentOnBigScreen", 70, ratio, false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Number of sub indicator zones under the K-line graph, 1 to 4.
     */
    public int getSubIndicatorZoneCount() {
        return PConfigurationCore.sSharedPreferences.getInt("kSettingKLinesSubZhibiaoRegionCnt", 2);
    }

    /**
     * Accepts 1 to 4 and stores 2 when unset. A count of 0 or 5 returns false without a write.
     */
    public boolean setSubIndicatorZoneCount(int count, boolean doSync) {
        if (count < 1 || count > 4) {
            return false;
        }
        return saveInt("kSettingKLinesSubZhibiaoRegionCnt", 2, count, doSync);
    }

    public boolean setSubZhibiaoRegionCount(String text) {
        try {
            return setSubIndicatorZoneCount(Integer.parseInt(text), false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sub zone 1 and 2 keep their indicator in the indicator and V6 modes; zones 3 and 4 keep the
     * settings index under "KLinesZhibiaoType<zone>_v2".
     */
    public boolean setSubIndicatorId(int zone, int indicatorId, boolean doSync) {
        if (zone == 1) {
            return setIndicatorMode(indicatorId, doSync);
        }
        if (zone == 2) {
            return setIndicatorV6Mode(indicatorId, doSync);
        }
        // For other zones the mode code becomes an index: zone 3 with mode 265 stores index 4
        // under KLinesZhibiaoType3_v2. Zone 0, zone 5, or a mode such as 266 that has no index
        // returns false. Index 12 (mode 274) can be stored for zones 3 and 4, though zones 1 and 2
        // refuse it.
        int index = indicatorIndexFromMode(indicatorId);
        if (zone < 3 || zone > 4 || index == -10001) {
            return false;
        }
        return saveInt("KLinesZhibiaoType" + zone + "_v2", 0, index, doSync);
    }

    /**
     * Returns the stored settings index, 0 when unset. The key is built from the zone number, so
     * zone 3 reads KLinesZhibiaoType3_v2.
     */
    public int getZhibiaoType(int zone) {
        return PConfigurationCore.sSharedPreferences.getInt("KLinesZhibiaoType" + zone + "_v2", 0);
    }

    /**
     * Index text becomes a mode code and goes to setSubIndicatorId, which for zones 3 and 4 turns
     * it back into the same index. An unknown index becomes -10001 and is refused.
     */
    public boolean setZhibiaoType(int zone, String text) {
        try {
            return setSubIndicatorId(zone, indicatorModeFromIndex(Integer.parseInt(text)), false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Whether the indicator with the settings index in text is switched off for the zone (0 is the
     * main graph). An unreadable index counts as not switched off.
     */
    public boolean isZhibiaoTypeDisabled(String text, int zone) {
        try {
            int mode = indicatorModeFromIndex(Integer.parseInt(text));
            // The -10001 check comes first, so an index outside 0 to 12 is never passed to
            // IndicatorSettingUtils and reads as not disabled. The second argument is true only
            // for zone 0.
            return mode != -10001 && !IndicatorSettingUtils.isIndicatorEnabled(mode, zone == 0);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Stored as given: setMinuteZhibiaoType writes any parsed int with no range check.
     */
    public int getMinuteZhibiaoType() {
        return PConfigurationCore.sSharedPreferences.getInt("MinuteZhibiaoType_v2", 0);
    }

    public boolean setMinuteZhibiaoType(String text) {
        return saveIntFromString("MinuteZhibiaoType_v2", 0, text);
    }

    public int getPanKouLevel() {
        return PConfigurationCore.sSharedPreferences.getInt("PanKouLevel", 0);
    }

    /**
     * Any int is stored, unchecked, and the write is skipped only when it equals the current level
     * (0 when unset).
     */
    public boolean setPanKouLevel(int level, boolean doSync) {
        return saveInt("PanKouLevel", 0, level, doSync);
    }

    public boolean setPanKouLevel(String text) {
        return saveIntFromString("PanKouLevel", 0, text);
    }

    /**
     * State of the BST (buy/sell tips) layer, kept on this device only: 1 open, 0 closed, -1
     * failed or not loaded yet.
     */
    public int getBstState() {
        return PConfigurationCore.sSharedPreferences.getInt("bstState", -1);
    }

    /**
     * Any int is accepted, not only 1, 0 and -1. Returns false when the state equals the current
     * one, which is -1 when unset.
     */
    public boolean setBstState(int state) {
        return saveInt("bstState", -1, state, false);
    }

    public boolean isBstClosedByUser() {
        return PConfigurationCore.sSharedPreferences.getBoolean("bstClosedByUser", false);
    }

    /**
     * Never synced. Returns whether the flag actually changed.
     */
    public boolean setBstClosedByUser(boolean closed) {
        return saveSwitch("bstClosedByUser", false, closed, false);
    }

    /**
     * When the user closed the BST layer, in milliseconds; -1 when not closed.
     */
    public long getBstClosedTime() {
        return PConfigurationCore.sSharedPreferences.getLong("bstClosedTime", -1);
    }

    /**
     * Writes on every call, with no change check and no result.
     */
    public void setBstClosedTime(long time) {
        PConfigurationCore.sSharedPreferences.edit().putLong("bstClosedTime", time).apply();
    }

    /**
     * Stored only when it differs from the current count (0 when unset), and never synced.
     */
    public boolean setBstTipCount(int count) {
        return saveInt("bstTipCount", 0, count, false);
    }

    /**
     * Writes on every call, like setBstClosedTime.
     */
    public void setBstTipTime(long time) {
        PConfigurationCore.sSharedPreferences.edit().putLong("bstTipTime", time).apply();
    }

    /**
     * The doodle color, weight and text size are stored unchecked and are each 0 when unset. Their
     * int setters can sync; their String setters never do.
     */
    public int getDoodlePaintColor() {
        return PConfigurationCore.sSharedPreferences.getInt("klineDoodlePaintColor", 0);
    }

    public boolean setDoodlePaintColor(int value, boolean doSync) {
        return saveInt("klineDoodlePaintColor", 0, value, doSync);
    }

    public boolean setDoodlePaintColor(String text) {
        return saveIntFromString("klineDoodlePaintColor", 0, text);
    }

    public int getDoodlePaintWeight() {
        return PConfigurationCore.sSharedPreferences.getInt("klineDoodlePaintWeight", 0);
    }

    public boolean setDoodlePaintWeight(int value, boolean doSync) {
        return saveInt("klineDoodlePaintWeight", 0, value, doSync);
    }

    public boolean setDoodlePaintWeight(String text) {
        return saveIntFromString("klineDoodlePaintWeight", 0, text);
    }

    public int getDoodlePaintTextSize() {
        return PConfigurationCore.sSharedPreferences.getInt("klineDoodlePaintTextSize", 0);
    }

    public boolean setDoodlePaintTextSize(int value, boolean doSync) {
        return saveInt("klineDoodlePaintTextSize", 0, value, doSync);
    }

    public boolean setDoodlePaintTextSize(String text) {
        return saveIntFromString("klineDoodlePaintTextSize", 0, text);
    }

    /**
     * Every boolean setter ends up here. It compares with the same default the matching getter
     * uses, so writing true to an unset kSettingKLinesLatestPrice counts as no change and returns
     * false. Callers must pass the getter's default for this result to match what the getter
     * reports.
     */
    private boolean saveSwitch(String key, boolean defValue, boolean shown, boolean doSync) {
        if (PConfigurationCore.sSharedPreferences.getBoolean(key, defValue) == shown) {
            return false;
        }
        // The in-memory value changes at once through apply(), before synchronizeAppConfig runs,
        // so the sync sees the new value.
        PConfigurationCore.sSharedPreferences.edit().putBoolean(key, shown).apply();
        if (doSync) {
            synchronizeAppConfig();
        }
        return true;
    }

    private boolean saveSwitchFromString(String key, boolean defValue, String text) {
        // Only the exact strings "YES" and "NO" are accepted, as in setDoubleIndicatorZoneFromString.
        if (TextUtils.isEmpty(text) || (!text.equals("YES") && !text.equals("NO"))) {
            return false;
        }
        // At this point text is either YES or NO, so equals("YES") is the whole conversion, and
        // the sync flag is always false.
        return saveSwitch(key, defValue, text.equals("YES"), false);
    }

    /**
     * Same change check as saveSwitch, for ints. defValue must equal the getter's default; for
     * example, it is 0 for callAuctionType, so writing 0 to an unset key returns false.
     */
    private boolean saveInt(String key, int defValue, int value, boolean doSync) {
        if (PConfigurationCore.sSharedPreferences.getInt(key, defValue) == value) {
            return false;
        }
        PConfigurationCore.sSharedPreferences.edit().putInt(key, value).apply();
        if (doSync) {
            synchronizeAppConfig();
        }
        return true;
    }

    /**
     * A parse failure returns false after printing the trace. This covers null, letters, or a
     * number beyond the int range such as 3000000000.
     */
    private boolean saveIntFromString(String key, int defValue, String text) {
        try {
            return saveInt(key, defValue, Integer.parseInt(text), false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The accepted range for both sub-zone modes is 256 to 273 inclusive. It admits 266 to 271,
     * which have no settings index, and excludes 274, which has index 12.
     */
    private static boolean isIndicatorModeValid(int mode) {
        return mode >= 256 && mode <= 273;
    }

    /**
     * Maps settings indexes 0 to 12 to mode codes, which are not in ascending order: 1 gives 273
     * and 4 gives 265. Any other index gives -10001, which getIndicatorMode(zone) returns to its
     * caller unchanged.
     */
    private static int indicatorModeFromIndex(int index) {
        switch (index) {
            case 0:
                return 256;
            case 1:
                return 273;
            case 2:
                return 257;
            case 3:
                return 258;
            case 4:
                return 265;
            case 5:
                return 259;
            case 6:
                return 260;
            case 7:
                return 261;
            case 8:
                return 272;
            case 9:
                return 262;
            case 10:
                return 263;
            case 11:
                return 264;
            case 12:
                return 274;
            default:
                return -10001;
        }
    }

    /**
     * The main graph accepts only these four codes, which correspond to settings indexes 12, 8, 6
     * and 11.
     */
    private static boolean isGraphIndicatorMode(int mode) {
        return 274 == mode || 272 == mode || 260 == mode || 264 == mode;
    }

    /**
     * Inverse of indicatorModeFromIndex for its thirteen codes, so a round trip such as index 4 to
     * 265 and back to 4 returns the starting value. Codes 266 to 271 and anything else give
     * -10001; the nested switch only adds the cases 272, 273 and 274.
     */
    private static int indicatorIndexFromMode(int mode) {
        switch (mode) {
            case 256:
                return 0;
            case 257:
                return 2;
            case 258:
                return 3;
            case 259:
                return 5;
            case 260:
                return 6;
            case 261:
                return 7;
            case 262:
                return 9;
            case 263:
                return 10;
            case 264:
                return 11;
            case 265:
                return 4;
            default:
                switch (mode) {
                    case 272:
                        return 8;
                    case 273:
                        return 1;
                    case 274:
                        return 12;
                    default:
                        return -10001;
                }
        }
    }

    /**
     * Inclusive 0 to 250, so 0 is a legal period (the stored default of several lines) and 250 is
     * the largest accepted.
     */
    private static boolean isMaPeriodValid(int period) {
        return period >= 0 && period <= 250;
    }
}
