/*
 * Display-side container: a list of groups, each group an ordered list of YklistBean records, plus
 * string codes for record kinds.
 */
package com.tencent.portfolio.profitloss2.v2.data;

import java.util.ArrayList;

public class StockProfitLossSummaryUIDate {
    /**
     * Outer order is group order and inner order is record order within a group. Both lists start
     * empty rather than null.
     */
    public ArrayList<StockProfitLossGroupData> showDataGroups = new ArrayList<>();

    public static class StockProfitLossGroupData {
        public ArrayList<StockProfitLossSummaryJson.YklistBean> showProfitLossGroup = new ArrayList<>();
    }

    /**
     * Lowercase string codes, one per constant, each with a distinct value.
     */
    public static final String ZZ = "zz";
    public static final String SG = "sg";
    public static final String FH = "fh";
    public static final String BUY = "buy";
    public static final String SELL = "sell";
    public static final String CG = "cg";
    public static final String SXYK = "sxyk";
    public static final String SELF_GROUP_ITEM = "self_group_item";

}
