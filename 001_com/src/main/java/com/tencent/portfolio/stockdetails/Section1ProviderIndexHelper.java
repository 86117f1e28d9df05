/*
 * Maps a stock's kind and a tab name to the position of that tab's content provider in section 1
 * of the stock detail page, and builds the tab lists those providers show.
 * getSectionIndexAndRecord tests the stock-kind predicates in a fixed order, and the first one
 * that matches picks the table of positions. For several kinds the positions also depend on the
 * A/B "new style" flag. When the caller asks for it, choosing a 新闻, 公告 or 研报 tab also stores that
 * tab's type in SessionOneTabMemory. Each tab builder comes as a set of three: a list of names, a
 * list of tab-type ids appended to the caller's list, and a map from name to position, so index i
 * of the names lines up with index i of the ids.
 */
package com.tencent.portfolio.stockdetails;

import android.text.TextUtils;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.remotecontrol.abt.AbtInfoCallCenter;
import com.tencent.portfolio.stockdetails.relatedFund.RelatedFundSupportStockManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/***
 * 用于计算 section=1 的内容区 ViewProvider 的 index
 */
public class Section1ProviderIndexHelper {

    /***
     * 获得当前tab所在的section=1的provider的index值 (假设 判断缓存决策 为假)
     * @param stInfo 股票实体
     * @param currentTabString 待计算的tabName
     * @return 当前tab所在provider的index序号
     */
    public static int getSectionIndex(BaseStockData stInfo, String currentTabString){
        // Passes fromDateSet = false, so this lookup never writes to SessionOneTabMemory.
        return getSectionIndexAndRecord(stInfo, currentTabString, false);
    }

    /***
     * 获得当前tab所在的section=1的provider的index值, fromDateSet 为真时记录所选tab
     */
    public static int getSectionIndexAndRecord(BaseStockData stInfo, String currentTabString, boolean fromDateSet) {
        // A null or empty tab name returns 0 before stInfo is read. stInfo must be non-null,
        // because the first predicate call below dereferences it.
        if(TextUtils.isEmpty(currentTabString)) { return 0; }
        // Read once and used for every ternary below. When true, the 新闻, 公告 and 研报 tabs share
        // provider 0, and the providers after them move down.
        boolean infoProviderClosed = isAbtEnabled();
        // The predicates are tested in this order and only the first match is used. A stock that
        // satisfies several of them, such as isHSGP_B and isHSGP, gets the earlier branch. A tab
        // name missing from the matched branch falls through to the final return 0.
        if (stInfo.isJWZS()) {
            switch (currentTabString) {
                case "相关基金":
                    return 1;
            }
        }else if (stInfo.isHSGPNQ()) {
            switch (currentTabString) {
                case "新闻":
                    return 0;
                case "公告":
                    return 1;
            }
        }else if (stInfo.isHSGP_A_KCB()) {
            switch(currentTabString) {
                case "新闻":
                    recordSectionTab(fromDateSet, stInfo, 0);
                    return 0;
                case "公告":
                    recordSectionTab(fromDateSet, stInfo, 1);
                    return infoProviderClosed ? 0 : 1;
                case "资金":
                    return infoProviderClosed ? 1 : 2;
                case "简况":
                    return infoProviderClosed ? 2 : 3;
                case "财务":
                    return infoProviderClosed ? 3 : 4;
                case "研报":
                    recordSectionTab(fromDateSet, stInfo, 2);
                    return infoProviderClosed ? 0 : 5;
            }
        }
        else if (stInfo.isHSGP_B()) {
            switch(currentTabString) {
                case "新闻":
                    recordSectionTab(fromDateSet, stInfo, 0);
                    return 0;
                case "公告":
                    recordSectionTab(fromDateSet, stInfo, 1);
                    return infoProviderClosed ? 0 : 1;
                case "诊股":
                case "分析":
                    return infoProviderClosed ? 3 : 2;
                case "资金":
                    return infoProviderClosed ? 1 : 3;
                case "简况":
                    return infoProviderClosed ? 2 : 4;
                case "财务":
                    return infoProviderClosed ? 4 : 5;
                case "研报":
                    recordSectionTab(fromDateSet, stInfo, 2);
                    return infoProviderClosed ? 0 : 6;
            }
        }
        else if (stInfo.isHSGP()) {
            switch(currentTabString) {
                case "新闻":
                    recordSectionTab(fromDateSet, stInfo, 0);
                    return 0;
                case "公告":
                    recordSectionTab(fromDateSet, stInfo, 1);
                    return infoProviderClosed ? 0 : 1;
                case "诊股":
                case "分析":
                    return infoProviderClosed ? 3 : 2;
                case "资金":
                    return infoProviderClosed ? 1 : 4;
                case "扫雷":
                    return infoProviderClosed ? 4 : 3;
                case "简况":
                    return infoProviderClosed ? 2 : 5;
                case "财务":
                    return infoProviderClosed ? 5 : 6;
                case "研报":
                    recordSectionTab(fromDateSet, stInfo, 2);
                    return infoProviderClosed ? 0 : 7;
            }
        }
        else if (stInfo.isHKGP()) {
            switch(currentTabString) {
                case "新闻":
                    recordSectionTab(fromDateSet, stInfo, 0);
                    return 0;
                case "公告":
                    recordSectionTab(fromDateSet, stInfo, 1);
                    return infoProviderClosed ? 0 : 1;
                case "资金":
                    return infoProviderClosed ? 1 : 2;
                case "简况":
                    return infoProviderClosed ? 2 : 3;
                case "财务":
                    return infoProviderClosed ? 3 : 4;
                case "研报":
                    recordSectionTab(fromDateSet, stInfo, 2);
                    return infoProviderClosed ? 0 : 5;
            }
        }
        else if (stInfo.isUKGP()) {
            switch (currentTabString) {
                case "简况":
                    return 0;
                case "财务":
                    return 1;
            }
        }
        else if (stInfo.isUKZS()) {
            switch (currentTabString) {
                case "新闻":
                    return 0;
                case "相关基金":
                    return 1;
            }
        }
        else if (stInfo.isUS_PS_OTC()) {
            switch (currentTabString) {
                case "简况":
                    return 0;
                case "新闻":
                    return 1;
                case "财务":
                    return 2;
            }
        }
        else if (stInfo.isUSGP()) {
            switch(currentTabString) {
                case "新闻":
                    recordSectionTab(fromDateSet, stInfo, 0);
                    return 0;
                case "公告":
                    // Here 公告 records tab type 1, as in the other markets.
                    recordSectionTab(fromDateSet, stInfo, 1);
                    return infoProviderClosed ? 0 : 1;
                case "研报":
                    recordSectionTab(fromDateSet, stInfo, 2);
                    return infoProviderClosed ? 0 : 4;
                case "简况":
                    return infoProviderClosed ? 1 : 2;
                case "财务":
                    return infoProviderClosed ? 2 : 3;
            }
        }
        else if (stInfo.isFJ()) {
            switch (currentTabString) {
                case "公告":
                    return 2;
                case "简况":
                    return 0;
            }}
        else if (stInfo.isKJ()) {
            switch (currentTabString) {
                case "公告":
                    return 0;
                case "简况":
                    return 1;
            } }
        else if (stInfo.isHBJJ()) {
            switch (currentTabString) {
                case "公告":
                    return 0;
                case "简况":
                    return 1;
            }
        }
        else if (stInfo.isHSZS()) {
            switch (currentTabString) {
                case "新闻":
                    return 0;
                case "成份股":
                    return 1;
                case "相关基金":
                    return 2;
            }
        }
        else if (stInfo.isHKZS()) {
            // Only this one code, compared without regard to case, gets the 北向/南向 layout. Every
            // other index of this kind uses the 新闻, 成份股, 相关基金 layout.
            if ("hkCES300".equalsIgnoreCase(stInfo.mStockCode.toString(12))) {
                switch (currentTabString) {
                    case "北向": return 0;
                    case "南向": return 1;
                }
            } else {
                switch (currentTabString) {
                    case "新闻":
                        return 0;
                    case "成份股":
                        return 1;
                    case "相关基金":
                        return 2;
                }
            }
        }
        else if (stInfo.isUSZS()) {
            switch (currentTabString) {
                case "新闻":
                    return 0;
                case "成份股涨幅":
                    return 1;
                case "相关ETF":
                    return 2;
            }
        }
        else if (stInfo.isHKQZ_JN()) {
            switch (currentTabString) {
                case "公告":
                    return 0;
                case "新闻":
                    return 1;
                case "窝轮":
                    return 2;
            }
        }
        else if (stInfo.isHKQZ()) {
            switch (currentTabString) {
                case "简况":
                    return 0;
                case "公告":
                    return 1;
                case "新闻":
                    return 2;
                case "窝轮":
                    return 3;
            }
        }
        else if (stInfo.isHSZQ()) {
            switch (currentTabString) {
                case "新闻":
                    return 0;
                case "公告":
                    return 1;
                case "简况":
                    return 2;
                case "同类债券":
                    return 3;
            }
        }
        else if (stInfo.isWH()) {
            switch (currentTabString) {
                case "新闻":
                    return 0;
            }
        }
        else if (stInfo.isHSPTHY1()) {
            switch (currentTabString) {
                case "子行业":
                    return 0;
                case "新闻":
                    return 1;
                case "成份股":
                    return 2;
            }
        }
        else if (stInfo.isHSPT()) {
            switch (currentTabString) {
                case "成份股":
                    return 0;
                case "新闻":
                    return 1;
                case "资金":
                    return 2;
                case "研报":
                    return 3;
                case "相关行业":
                    return 4;
                case "相关基金":
                    return 5;
            }
        }
        else if (stInfo.isFTSE()) {
            switch (currentTabString) {
                case "新闻": return 0;
                case "相关基金": return 1;
            }
        }
        // Reached for a kind that no predicate matches, and for a tab name that the matched branch
        // does not list.
        return 0;
    }


    /*
     * Toolbar tabs of the section-1 providers that take them from here: each tab name with the tab
     * type its children provider switches on (0 新闻, 1 公告, 3 简况, 10 财务, 24 窝轮; bonds: 4 简况,
     * 5 同类债券).
     */
    private static final String[] WARRANT_TAB_NAMES = {"简况", "公告", "新闻", "窝轮"};
    /**
     * Parallel to WARRANT_TAB_NAMES: both arrays must keep the same length and order, because
     * position i of the names pairs with id i. The ids are boxed Integer so that Arrays.asList
     * gives a List<Integer>; with int[] it would give a one-element List<int[]>.
     */
    private static final Integer[] WARRANT_TAB_IDS = {3, 1, 0, 24};
    private static final String[] HKQZJN_TAB_NAMES = {"公告", "新闻", "窝轮"};
    private static final Integer[] HKQZJN_TAB_IDS = {1, 0, 24};
    private static final String[] BOND_TAB_NAMES = {"新闻", "公告", "简况", "同类债券"};
    private static final Integer[] BOND_TAB_IDS = {0, 1, 4, 5};
    private static final String[] STOCK_BASIC_TAB_NAMES = {"新闻", "公告", "简况", "财务"};
    private static final Integer[] STOCK_BASIC_TAB_IDS = {0, 1, 3, 10};

    /** 窝轮 tabs, in toolbar order. */
    public static ArrayList<String> getWarrantTabNames(BaseStockData stInfo) {
        // Copies into a new ArrayList, so the caller can add or remove tabs without touching the
        // static array that backs Arrays.asList.
        return new ArrayList<>(Arrays.asList(WARRANT_TAB_NAMES));
    }

    public static void addWarrantTabIds(BaseStockData stInfo, ArrayList<Integer> barData) {
        // Appends without clearing. If barData already holds ids, or this is called twice, the ids
        // end up offset from or duplicated against the name list.
        barData.addAll(Arrays.asList(WARRANT_TAB_IDS));
    }

    public static HashMap<String, Integer> getWarrantTabIndexMap(BaseStockData stInfo) {
        // The map gives 简况→0, 公告→1, 新闻→2, 窝轮→3. These match the positions getSectionIndexAndRecord
        // returns for this kind.
        return getTabIndexMap(WARRANT_TAB_NAMES);
    }

    /** 界内证 tabs, in toolbar order. */
    public static ArrayList<String> getHKQZJNTabNames(BaseStockData stInfo) {
        return new ArrayList<>(Arrays.asList(HKQZJN_TAB_NAMES));
    }

    public static void initHKQZJNBarData(BaseStockData stInfo, ArrayList<Integer> barData) {
        // Appends 1, 0, 24 in the same order as HKQZJN_TAB_NAMES, so 公告 pairs with type 1.
        barData.addAll(Arrays.asList(HKQZJN_TAB_IDS));
    }

    public static HashMap<String, Integer> getHKQZJNTabNameIndexMap(BaseStockData stInfo) {
        return getTabIndexMap(HKQZJN_TAB_NAMES);
    }

    /** 债券 tabs, in toolbar order (the order getSectionIndexAndRecord maps for bonds). */
    public static ArrayList<String> getBondTabNames(BaseStockData stInfo) {
        return new ArrayList<>(Arrays.asList(BOND_TAB_NAMES));
    }

    public static void addBondTabIds(BaseStockData stInfo, ArrayList<Integer> barData) {
        // Appends 0, 1, 4, 5. Note that 简况 is type 4 here, while STOCK_BASIC_TAB_IDS uses 3 for
        // 简况.
        barData.addAll(Arrays.asList(BOND_TAB_IDS));
    }

    public static HashMap<String, Integer> getBondTabIndexMap(BaseStockData stInfo) {
        // The map gives 新闻→0, 公告→1, 简况→2, 同类债券→3.
        return getTabIndexMap(BOND_TAB_NAMES);
    }

    /** 新三板 tabs, in toolbar order. */
    public static ArrayList<String> getStockBasicTabNames(BaseStockData stInfo) {
        return new ArrayList<>(Arrays.asList(STOCK_BASIC_TAB_NAMES));
    }

    public static void addStockBasicTabIds(BaseStockData stInfo, ArrayList<Integer> barData) {
        // Appends 0, 1, 3, 10, which pair with 新闻, 公告, 简况 and 财务.
        barData.addAll(Arrays.asList(STOCK_BASIC_TAB_IDS));
    }

    public static HashMap<String, Integer> getStockBasicTabIndexMap(BaseStockData stInfo) {
        return getTabIndexMap(STOCK_BASIC_TAB_NAMES);
    }

    /**
     * 现货 tabs: 新闻 (type 0) unless the news tab is shielded, 合约资料 (21), and 基金 (17) when the
     * code has related funds (the children provider builds its fund adapter on the same check).
     */
    public static ArrayList<String> getTabNames(boolean hasNewsTab, BaseStockData stInfo) {
        // fillBarData below must test the same conditions in the same order, or names and ids stop
        // lining up. For example, with no news tab and a supported code, this gives [合约资料, 基金] and
        // the ids are [21, 17].
        ArrayList<String> names = new ArrayList<>();
        if (hasNewsTab) {
            names.add("新闻");
        }
        names.add("合约资料");
        if (RelatedFundSupportStockManager.isSupported(stInfo.getStockCodeStr())) {
            names.add("基金");
        }
        return names;
    }

    /**
     * This overload is chosen by its (boolean, BaseStockData, list) arguments, and it mirrors
     * getTabNames(boolean, BaseStockData) step by step.
     */
    public static void fillBarData(boolean hasNewsTab, BaseStockData stInfo, ArrayList<Integer> barData) {
        if (hasNewsTab) {
            barData.add(0);
        }
        barData.add(21);
        if (RelatedFundSupportStockManager.isSupported(stInfo.getStockCodeStr())) {
            barData.add(17);
        }
    }

    public static HashMap<String, Integer> getTabNameIndexMap(boolean hasNewsTab, BaseStockData stInfo) {
        // Rebuilds the name list with the same inputs, so a tab's position in the map equals its
        // index in that list. For example, with the news tab present and no related fund: 新闻→0,
        // 合约资料→1.
        return getTabIndexMap(getTabNames(hasNewsTab, stInfo).toArray(new String[0]));
    }

    /**
     * 板块 tabs (HSPlateSection1ChildrenProvider's tab types): 成份股 8, 新闻 0, then 研报 2 for
     * sector plates ("WithReport") or 资金 6 for the other plates ("WithCapital"), 相关行业 16, and
     * 相关基金 17 when the plate has related funds; the order is the one getSectionIndexAndRecord maps.
     */
    private static ArrayList<String> getPlateTabNames(boolean withReport, boolean isRelatedFundIndex) {
        // For example, withReport = true and no related fund gives [成份股, 新闻, 研报, 相关行业]. The ids
        // from addPlateTabIds for the same inputs are [8, 0, 2, 16].
        ArrayList<String> names = new ArrayList<>();
        names.add("成份股");
        names.add("新闻");
        names.add(withReport ? "研报" : "资金");
        names.add("相关行业");
        if (isRelatedFundIndex) {
            names.add("相关基金");
        }
        return names;
    }

    /**
     * Adds ids in the same order and under the same condition as getPlateTabNames, so id i belongs
     * to name i.
     */
    private static void addPlateTabIds(boolean withReport, boolean isRelatedFundIndex, ArrayList<Integer> barData) {
        barData.add(8);
        barData.add(0);
        barData.add(withReport ? 2 : 6);
        barData.add(16);
        if (isRelatedFundIndex) {
            barData.add(17);
        }
    }

    public static ArrayList<String> getTabNamesWithReport(boolean isRelatedFundIndex) {
        return getPlateTabNames(true, isRelatedFundIndex);
    }

    public static void addTabIdsWithReport(boolean isRelatedFundIndex, ArrayList<Integer> barData) {
        addPlateTabIds(true, isRelatedFundIndex, barData);
    }

    public static HashMap<String, Integer> getTabIndexMapWithReport(boolean isRelatedFundIndex) {
        // The map comes from the list built by getPlateTabNames(true, …), so its positions follow
        // that list: with report, 研报→2 and 相关行业→3.
        return getTabIndexMap(getPlateTabNames(true, isRelatedFundIndex).toArray(new String[0]));
    }

    public static ArrayList<String> getTabNamesWithCapital(boolean isRelatedFundIndex) {
        return getPlateTabNames(false, isRelatedFundIndex);
    }

    public static void addTabIdsWithCapital(boolean isRelatedFundIndex, ArrayList<Integer> barData) {
        addPlateTabIds(false, isRelatedFundIndex, barData);
    }

    public static HashMap<String, Integer> getTabIndexMapWithCapital(boolean isRelatedFundIndex) {
        // Same as the report variant, but 资金 takes position 2.
        return getTabIndexMap(getPlateTabNames(false, isRelatedFundIndex).toArray(new String[0]));
    }

    /**
     * 港股指数 tabs (HkIndexSection1ChildrenProvider's types): 新闻 0 unless the news tab is
     * shielded, 成分股 19 for codes on the constituents allow list, 北向 22 and 南向 23 for codes on
     * the v2 list, 基金 17 when the index has related funds.
     */
    public static ArrayList<String> getTabNameList(boolean isNewsTabShielded, boolean hasCfgTab,
                                                   boolean hasHgtTabs, boolean isRelatedFundIndex) {
        // Positions shift with the flags. With every flag set the result is 新闻0, 成分股1, 北向2, 南向3,
        // 基金4. With the news tab shielded and no constituents tab, 北向 becomes 0.
        ArrayList<String> names = new ArrayList<>();
        if (!isNewsTabShielded) {
            names.add("新闻");
        }
        if (hasCfgTab) {
            names.add("成分股");
        }
        if (hasHgtTabs) {
            names.add("北向");
            names.add("南向");
        }
        if (isRelatedFundIndex) {
            names.add("基金");
        }
        return names;
    }

    public static void fillBarData(boolean isNewsTabShielded, boolean hasCfgTab, boolean hasHgtTabs,
                                   boolean isRelatedFundIndex, ArrayList<Integer> barData) {
        // Each flag adds the ids that getTabNameList adds names for. hasHgtTabs adds two entries,
        // 22 and 23, to match 北向 and 南向.
        if (!isNewsTabShielded) {
            barData.add(0);
        }
        if (hasCfgTab) {
            barData.add(19);
        }
        if (hasHgtTabs) {
            barData.add(22);
            barData.add(23);
        }
        if (isRelatedFundIndex) {
            barData.add(17);
        }
    }

    public static HashMap<String, Integer> getTabNameIndexMap(boolean isNewsTabShielded, boolean hasCfgTab,
                                                              boolean hasHgtTabs, boolean isRelatedFundIndex) {
        return getTabIndexMap(getTabNameList(isNewsTabShielded, hasCfgTab, hasHgtTabs, isRelatedFundIndex)
                .toArray(new String[0]));
    }

    /** 境外指数 tabs: 基金 (17, the one tab JwZsSection1ChildrenProvider fills) when the index has related funds. */
    public static ArrayList<String> getJwZsTabNames(BaseStockData stInfo) {
        // Returns an empty list when the code has no related funds. The map built from it is then
        // empty as well.
        ArrayList<String> names = new ArrayList<>();
        if (RelatedFundSupportStockManager.isSupported(stInfo.getStockCodeStr(12))) {
            names.add("基金");
        }
        return names;
    }

    public static void fillJwZsBarData(BaseStockData stInfo, ArrayList<Integer> barData) {
        // Adds id 17 only on the same check as getJwZsTabNames, which keeps the two lists the same
        // length.
        if (RelatedFundSupportStockManager.isSupported(stInfo.getStockCodeStr(12))) {
            barData.add(17);
        }
    }

    public static HashMap<String, Integer> getJwZsTabNameIndexMap(BaseStockData stInfo) {
        return getTabIndexMap(getJwZsTabNames(stInfo).toArray(new String[0]));
    }

    /**
     * 美股指数 tabs chosen by two flags (UsIndexSection1Provider): 新闻 when hasNewsTab, 成份股涨幅
     * when hasCfgTab, then 相关ETF; the ids are USIndexSection1Provider's toolbar positions (0, 1, 2).
     */
    public static ArrayList<String> getTabNames(boolean hasNewsTab, boolean hasCfgTab) {
        // 相关ETF is always present, so the list has at least one entry.
        ArrayList<String> names = new ArrayList<>();
        if (hasNewsTab) {
            names.add("新闻");
        }
        if (hasCfgTab) {
            names.add("成份股涨幅");
        }
        names.add("相关ETF");
        return names;
    }

    /**
     * These ids are fixed slot numbers, not toolbar positions. For example, with no news tab but
     * with the constituents tab, the ids are [1, 2] while the map gives 成份股涨幅→0 and 相关ETF→1.
     */
    public static void fillBarData(boolean hasNewsTab, boolean hasCfgTab, ArrayList<Integer> barData) {
        if (hasNewsTab) {
            barData.add(0);
        }
        if (hasCfgTab) {
            barData.add(1);
        }
        barData.add(2);
    }

    public static HashMap<String, Integer> getTabNameIndexMap(boolean hasNewsTab, boolean hasCfgTab) {
        // Built from the same two-flag list, so positions count only the tabs that are present.
        return getTabIndexMap(getTabNames(hasNewsTab, hasCfgTab).toArray(new String[0]));
    }

    /** 美股指数 tabs, in toolbar order (the order getSectionIndexAndRecord maps for US indexes). */
    public static ArrayList<String> getTabNames(BaseStockData stInfo) {
        // Ignores stInfo and returns all three tabs. With every tab present, list positions 0, 1,
        // 2 match the slot ids 0, 1, 2.
        return new ArrayList<>(Arrays.asList("新闻", "成份股涨幅", "相关ETF"));
    }

    /** Tab name -> toolbar position, the lookup behind getTabIndex. */
    private static HashMap<String, Integer> getTabIndexMap(String[] tabNames) {
        // Maps each name to its array index. An empty array gives an empty map, and if a name
        // appeared twice, the later index would overwrite the earlier one.
        HashMap<String, Integer> map = new HashMap<>();
        for (int i = 0; i < tabNames.length; i++) {
            map.put(tabNames[i], i);
        }
        return map;
    }

    private static boolean isAbtEnabled(){
        // Queries the singleton on every call without caching, so this class always reflects the
        // current A/B state.
        return AbtInfoCallCenter.getInstance().isNewStyle();
    }

    private static void recordSectionTab(boolean apply, BaseStockData stInfo, int tabType) {
        // Records only when the caller asked for it and the new style is active. In the default
        // layout the tabs have providers of their own, so nothing is stored.
        if (isAbtEnabled() && apply) {
            SessionOneTabMemory.getInstance().setMarketSettingFor(stInfo, tabType);
        }
    }
}
