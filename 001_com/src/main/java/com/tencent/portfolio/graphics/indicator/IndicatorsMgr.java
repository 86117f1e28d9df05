/*
 * Keeps ordered lists of indicator codes for the main and sub chart zones of K-line graphs, plus a
 * fixed list for minute graphs. The user's main and sub lists are loaded from MMKV as "~"-joined
 * codes, or fall back to built-in defaults. Missing extras are then filled in and saved. Each list
 * is filtered through IndicatorSettingUtils into IndicatorItem lists with dense indices, which
 * back the UI lookups by graph type and tab. Sub and minute items also get cyclic
 * code-to-next-code maps for stepping through indicators. The static block must build the default
 * lists before the first reload, because the loaders can return them directly.
 */
package com.tencent.portfolio.graphics.indicator;

import android.text.TextUtils;
import android.util.SparseIntArray;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.setting.SettingComponent;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.setting.AppConfigSyncCallback;
import com.tencent.portfolio.stockpage.data.StockGraphType;
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;
import com.tencent.portfolio.utils.TPMmkvUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IndicatorsMgr {

    /**
     * Built only in the static block; the loaders return these list objects themselves when
     * nothing usable is stored.
     */
    private static final List<Integer> defaultMainList = new ArrayList<>();
    private static final List<Integer> defaultSubList = new ArrayList<>();
    private static final List<Integer> mainExtraList = new ArrayList<>();
    private static final List<Integer> subExtraList = new ArrayList<>();

    /**
     * User-ordered codes, empty until loaded from storage or set. The loaders may replace them
     * with new lists.
     */
    private static List<Integer> mainIndicators = new ArrayList<>();
    private static List<Integer> subIndicators = new ArrayList<>();

    /**
     * Final lists that every rebuild clears and refills in place, so references handed out by the
     * getters stay live and see each rebuild.
     */
    private static final ArrayList<IndicatorItem> mainItems = new ArrayList<>();
    private static final ArrayList<IndicatorItem> subItems = new ArrayList<>();

    private static final List<Integer> minuteSubList = new ArrayList<>();
    private static final ArrayList<IndicatorItem> minuteSubItems = new ArrayList<>();

    /**
     * Map each code to the code after it in the built item list, wrapping from the last back to
     * the first.
     */
    private static final SparseIntArray subNextMap = new SparseIntArray();
    private static final SparseIntArray minuteNextMap = new SparseIntArray();

    static {
        defaultMainList.add(274);
        defaultMainList.add(272);
        defaultMainList.add(260);
        defaultMainList.add(264);
        // Ends as 274, 272, 260, 264, 278: five entries, which ensureMainDefaults compares sizes
        // against.
        mainExtraList.add(278);
        defaultMainList.addAll(mainExtraList);

        defaultSubList.add(256);
        defaultSubList.add(273);
        defaultSubList.add(257);
        defaultSubList.add(258);
        defaultSubList.add(265);
        defaultSubList.add(259);
        defaultSubList.add(260);
        defaultSubList.add(261);
        defaultSubList.add(272);
        defaultSubList.add(262);
        defaultSubList.add(263);
        defaultSubList.add(264);
        subExtraList.add(275);
        subExtraList.add(276);
        subExtraList.add(277);
        subExtraList.add(278);
        subExtraList.add(279);
        subExtraList.add(280);
        subExtraList.add(281);
        subExtraList.add(282);
        subExtraList.add(283);
        defaultSubList.addAll(subExtraList);
        // Inserted after the other additions: 284 lands at index 3, just after 257, giving 22
        // entries in all.
        defaultSubList.add(3, 284);

        // Fixed set for minute graphs; buildMinuteSubItems does not filter it through the enabled
        // settings.
        minuteSubList.add(256);
        minuteSubList.add(257);
        minuteSubList.add(263);
        minuteSubList.add(284);

        reloadMainIndicators();
        reloadSubIndicators();
        buildMinuteSubItems();
    }

    public static void reloadMainIndicators() {
        buildMainItems(loadMainIndicators());
    }

    /**
     * The index counts only enabled codes. If 272 in [274, 272, 260] is disabled, the items become
     * 274 at index 0 and 260 at index 1.
     */
    public static void buildMainItems(List<Integer> indicators) {
        mainItems.clear();
        QLog.d("IndicatorMgr", "个股页主图指标列表：");
        int idx = 0;
        for (int i = 0; i < indicators.size(); i++) {
            if (IndicatorSettingUtils.isIndicatorEnabled(indicators.get(i), true)) {
                mainItems.add(new IndicatorItem(idx, indicators.get(i)));
                QLog.d("IndicatorMgr", IndicatorConstants.getName(indicators.get(i)));
                idx++;
            }
        }
    }

    public static void reloadSubIndicators() {
        buildSubItems(loadSubIndicators());
    }

    public static void buildSubItems(List<Integer> indicators) {
        subItems.clear();
        QLog.d("IndicatorMgr", "个股页副图指标列表：");
        int idx = 0;
        for (int i = 0; i < indicators.size(); i++) {
            if (IndicatorSettingUtils.isIndicatorEnabled(indicators.get(i), false)) {
                subItems.add(new IndicatorItem(idx, indicators.get(i)));
                QLog.d("IndicatorMgr", IndicatorConstants.getName(indicators.get(i)));
                idx++;
            }
        }
        // Rebuilt after every sub build so the next-code map always matches the current filtered
        // list.
        buildSubCycle();
    }

    private static void buildSubCycle() {
        subNextMap.clear();
        int size = subItems.size();
        for (int i = 0; i < size; i++) {
            // Example: items [256, 257, 263] give 256→257, 257→263 and 263→256. A single item maps
            // to itself. With no items the loop never runs, so the modulo by zero is never
            // reached.
            subNextMap.put(subItems.get(i).code, subItems.get((i + 1) % size).code);
        }
    }

    public static void buildMinuteSubItems() {
        minuteSubItems.clear();
        QLog.d("IndicatorMgr", "个股页分时tab副图指标列表：");
        int idx = 0;
        for (int i = 0; i < minuteSubList.size(); i++) {
            minuteSubItems.add(new IndicatorItem(idx, minuteSubList.get(i)));
            QLog.d("IndicatorMgr", IndicatorConstants.getName(minuteSubList.get(i)));
            idx++;
        }
        // Gives the cycle 256→257→263→284→256.
        buildMinuteCycle();
    }

    private static void buildMinuteCycle() {
        minuteNextMap.clear();
        int size = minuteSubItems.size();
        for (int i = 0; i < size; i++) {
            minuteNextMap.put(minuteSubItems.get(i).code, minuteSubItems.get((i + 1) % size).code);
        }
    }

    public static int getMinuteNextIndicator(int code) {
        // Returns -10001 for a code not in the minute cycle; IndicatorConstants.isValidCode tests
        // for exactly this value.
        return minuteNextMap.get(code, -10001);
    }

    public static int getSubNextIndicator(int code) {
        return subNextMap.get(code, -10001);
    }

    public static List<IndicatorItem> getMainItems() {
        return mainItems;
    }

    public static List<IndicatorItem> getSubItems() {
        return subItems;
    }

    public static List<IndicatorItem> getItemsForGraphType(int graphType) {
        // Minute and five-day minute graphs use the fixed minute list; every other graph type uses
        // the filtered sub list.
        boolean isMinute = StockGraphType.isMinute(graphType) || StockGraphType.isFiveDayMinute(graphType);
        return getItemsForMinute(isMinute);
    }

    public static List<IndicatorItem> getItemsForMinute(boolean minute) {
        if (minute) {
            return minuteSubItems;
        }
        return subItems;
    }

    public static void setMainIndicators(List<Integer> indicators) {
        // Null is ignored. An empty list clears the stored list, so the next load reads storage
        // again instead of the in-memory list.
        if (indicators == null) return;
        mainIndicators.clear();
        mainIndicators.addAll(indicators);
        // Reloading sees a non-empty list, so ensureMainDefaults runs and may append extras and
        // save before the items are rebuilt.
        reloadMainIndicators();
    }

    public static void setSubIndicators(List<Integer> indicators) {
        if (indicators == null) return;
        subIndicators.clear();
        subIndicators.addAll(indicators);
        reloadSubIndicators();
    }

    /** Persists the main indicator list and syncs it to the server. */
    public static void saveMainIndicators() {
        persistMainList();
        syncConfigToServer("KLinesMainIndicatorNameList");
    }

    /** Persist main indicator list to local storage only (no server sync). */
    public static void persistMainList() {
        // Writes codes, not names, for example "274~272~260", which loadMainIndicators parses back
        // with Integer.parseInt.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mainIndicators.size(); i++) {
            if (i > 0) sb.append("~");
            sb.append(mainIndicators.get(i));
        }
        // An empty list writes "", which the loader treats as nothing stored and answers with the
        // defaults.
        TPMmkvUtil.putString("main_indicators_list", sb.toString());
    }

    /** Persists the sub indicator list and syncs it to the server. */
    public static void saveSubIndicators() {
        persistSubList();
        syncConfigToServer("KLinesSubIndicatorNameList");
    }

    /** Persist sub indicator list to local storage only (no server sync). */
    private static void persistSubList() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < subIndicators.size(); i++) {
            if (i > 0) sb.append("~");
            sb.append(subIndicators.get(i));
        }
        TPMmkvUtil.putString("sub_indicators_list", sb.toString());
    }

    public static String getMainIndicatorNames() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mainIndicators.size(); i++) {
            if (i > 0) sb.append("~");
            // Writes names rather than codes. A code with no name appends the text "null", which
            // getCode cannot match, so setMainIndicatorsFromString later drops it.
            sb.append(IndicatorConstants.getName(mainIndicators.get(i)));
        }
        return sb.toString();
    }

    public static String getSubIndicatorNames() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < subIndicators.size(); i++) {
            if (i > 0) sb.append("~");
            sb.append(IndicatorConstants.getName(subIndicators.get(i)));
        }
        return sb.toString();
    }

    private static void syncConfigToServer(String configKey) {
        // Both callbacks are empty, so the local list stays as saved whether or not the sync
        // succeeds.
        MDMG.getComponent(SettingComponent.class).synAppConfigToServer("GLOBAL",
                Collections.singletonList(configKey), new AppConfigSyncCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailed() {
                    }
                });
    }

    public static void setMainIndicatorsFromString(String names) {
        // An empty string leaves the current list untouched. A string whose names all fail to
        // match yields an empty list, which clears it.
        if (TextUtils.isEmpty(names)) return;
        List<Integer> list = new ArrayList<>();
        String[] parts = names.split("~");
        for (String name : parts) {
            int code = IndicatorConstants.getCode(name);
            // Unknown names come back as -1 and are skipped by the code > 0 check.
            if (code > 0) list.add(code);
        }
        setMainIndicators(list);
    }

    public static void setSubIndicatorsFromString(String names) {
        if (TextUtils.isEmpty(names)) return;
        List<Integer> list = new ArrayList<>();
        String[] parts = names.split("~");
        for (String name : parts) {
            int code = IndicatorConstants.getCode(name);
            if (code > 0) list.add(code);
        }
        setSubIndicators(list);
    }

    public static ArrayList<String> getItemNames(int graphType) {
        ArrayList<String> names = new ArrayList<>();
        List<IndicatorItem> items = getItemsForGraphType(graphType);
        for (IndicatorItem item : items) {
            names.add(item.name);
        }
        return names;
    }

    public static int getIndexByName(int graphType, int tabIndex) {
        // Resolves the current indicator's name and matches it by name. 0 comes back when it is
        // not in the item list, for example when that indicator is disabled.
        String currentName = getNameAt(graphType, tabIndex).trim();
        List<IndicatorItem> items = getItemsForGraphType(graphType);
        for (IndicatorItem item : items) {
            if (item.name.equals(currentName)) {
                return item.index;
            }
        }
        return 0;
    }

    public static IndicatorItem getItemAt(int graphType, int indicatorIndex) {
        List<IndicatorItem> items = getItemsForGraphType(graphType);
        // Out-of-range indices return null instead of throwing.
        if (indicatorIndex >= 0 && indicatorIndex < items.size()) {
            return items.get(indicatorIndex);
        }
        return null;
    }

    public static String getNameAt(int graphType, int tabIndex) {
        int indicatorCode;
        // K-line graphs keep an indicator per sub zone (the tab); the minute graphs keep one.
        boolean kline = StockGraphType.isKline(graphType)
                || StockGraphType.isPeriodKline(graphType);
        if (kline) {
            // The mode is read per tab, so each sub zone can show a different indicator.
            indicatorCode = StockPageRunningStatus.getInstance().getIndicatorMode(tabIndex);
        } else {
            indicatorCode = StockPageRunningStatus.getInstance().getMinuteZhibiaoType();
        }
        return getIndicatorName(indicatorCode);
    }

    public static ArrayList<String> getMainItemNames() {
        ArrayList<String> names = new ArrayList<>();
        for (IndicatorItem item : mainItems) {
            names.add(item.name);
        }
        return names;
    }

    public static int getMainItemIndex() {
        // Same name-matching as getIndexByName, but for the main zone, with 0 as the fallback.
        String currentName = getCurrentMainName().trim();
        for (IndicatorItem item : mainItems) {
            if (item.name.equals(currentName)) {
                return item.index;
            }
        }
        return 0;
    }

    public static IndicatorItem getMainItemAt(int indicatorIndex) {
        if (indicatorIndex >= 0 && indicatorIndex < mainItems.size()) {
            return mainItems.get(indicatorIndex);
        }
        return null;
    }

    public static String getCurrentMainName() {
        int indicatorCode = StockPageRunningStatus.getInstance().getGraphIndicatorMode();
        return getIndicatorName(indicatorCode);
    }

    public static String getIndicatorName(int indicatorCode) {
        String name = IndicatorConstants.getName(indicatorCode);
        // Turns a missing name into "", so callers can call trim() and equals() without a null
        // check.
        return TextUtils.isEmpty(name) ? "" : name;
    }

    private static void ensureMainDefaults() {
        // Skips the work once the list has at least five entries. Otherwise it appends any missing
        // extras (only 278), so stored [274, 272] becomes [274, 272, 278]. It then rebuilds the
        // items and saves, which also syncs to the server.
        if (mainIndicators.size() >= defaultMainList.size()) return;
        for (int i = 0; i < mainExtraList.size(); i++) {
            if (!mainIndicators.contains(mainExtraList.get(i))) {
                mainIndicators.add(mainExtraList.get(i));
            }
        }
        buildMainItems(mainIndicators);
        saveMainIndicators();
    }

    private static void ensureSubDefaults() {
        // Skips the work once the list has at least 22 entries. The persisted flag lets the extras
        // be merged only once, so extras a user later removes are not forced back.
        if (subIndicators.size() >= defaultSubList.size()) return;
        if (!TPMmkvUtil.getBoolean("kline_sub_indicators_data_compat_10_2_0", false)) {
            for (int i = 0; i < subExtraList.size(); i++) {
                if (!subIndicators.contains(subExtraList.get(i))) {
                    subIndicators.add(subExtraList.get(i));
                }
            }
            TPMmkvUtil.putBoolean("kline_sub_indicators_data_compat_10_2_0", true);
        }
        if (!subIndicators.contains(284)) {
            // Example: [256, 273, 257, 258] becomes [256, 273, 257, 284, 258]; a list of three or
            // fewer gets 284 at the end.
            if (subIndicators.size() > 3) {
                subIndicators.add(3, 284);
            } else {
                subIndicators.add(284);
            }
        }
        buildSubItems(subIndicators);
        saveSubIndicators();
    }

    public static List<Integer> loadMainIndicators() {
        // The in-memory list wins when it is non-empty. Otherwise storage is parsed, and empty or
        // absent storage falls back to the default list.
        if (mainIndicators != null && mainIndicators.size() > 0) {
            ensureMainDefaults();
            return mainIndicators;
        }

        String listStr = TPMmkvUtil.getString("main_indicators_list");
        if (TextUtils.isEmpty(listStr)) return defaultMainList;

        try {
            String[] parts = listStr.split("~");
            if (parts == null || parts.length == 0) return defaultMainList;

            mainIndicators = new ArrayList<>();
            for (String part : parts) {
                mainIndicators.add(Integer.parseInt(part));
            }
            ensureMainDefaults();
            return mainIndicators;
        } catch (Exception e) {
            return defaultMainList;
        }
    }

    public static List<Integer> loadSubIndicators() {
        // Mirrors loadMainIndicators with the sub key, defaults and ensureSubDefaults.
        if (subIndicators != null && subIndicators.size() > 0) {
            ensureSubDefaults();
            return subIndicators;
        }

        String listStr = TPMmkvUtil.getString("sub_indicators_list");
        if (TextUtils.isEmpty(listStr)) return defaultSubList;

        try {
            String[] parts = listStr.split("~");
            if (parts == null || parts.length == 0) return defaultSubList;

            subIndicators = new ArrayList<>();
            for (String part : parts) {
                subIndicators.add(Integer.parseInt(part));
            }
            ensureSubDefaults();
            return subIndicators;
        } catch (Exception e) {
            return defaultSubList;
        }
    }

    /**
     * Pairs a code with its position in the filtered list. The name is looked up once at
     * construction and is null for a code missing from IndicatorConstants.
     */
    public static class IndicatorItem {
        public int index;
        public String name;
        public int code;

        IndicatorItem(int index, int code) {
            this.index = index;
            this.name = IndicatorConstants.getName(code);
            this.code = code;
        }
    }
}
