/*
 * Maps chart request codes to and from their market, graph type and price adjustment, and answers
 * per-code questions the stock page asks, such as toolbar slot, category, time-axis mode, period
 * name, label and point count. A static block fills two maps from one table of putCodes calls.
 * makeType reads the forward map and decodeType reads the reverse one, falling back to arithmetic
 * for codes from COMPOSED_TYPE_BASE up. getMarket, getGraphType, getFqType, getKLineType and the
 * isMinute, isFiveDayMinute, isKline, isDayKlineGraph and isPeriodKline tests all go through
 * decodeType, while the switch-based helpers further down read the raw code and never consult the
 * maps. setCurrentGraph writes static fields that isSameMarket reads back, so that state is shared
 * by all callers.
 */
package com.tencent.portfolio.stockpage.data;

import com.tencent.portfolio.common.data.BaseStockData;

public class StockGraphType {
    /**
     * currentPeriod, currentStockData and currentGraphType are written together, only by
     * setCurrentGraph; currentStockData stays null until the first accepted call, and isSameMarket
     * reads it.
     */
    public static int currentPeriod;
    public static BaseStockData currentStockData;
    /**
     * Stays -1 until setCurrentGraph accepts a stock, so -1 means no graph has been remembered
     * yet.
     */
    public static int currentGraphType = -1;
    /**
     * The zero initializers of dayType through minuteType30 are overwritten by the first static
     * block, because static initializers and blocks run in textual order and that block comes
     * after these fields.
     */
    public static int dayType = 0;
    public static int weekType = 0;
    public static int monthType = 0;
    public static int yearType = 0;
    public static int minuteType1 = 0;
    public static int minuteType5 = 0;
    public static int minuteType15 = 0;
    public static int minuteType30 = 0;
    /**
     * Bases for the derived types below; they are read once when the class loads, so assigning
     * baseDay or baseWeek later does not move dayType through minuteType30.
     */
    public static int baseDay = 6;
    public static int baseWeek = 11;
    // Toolbar slots of the landscape minute K-lines (1, 5, 15, 30, 60 minutes): HS in slots 6-10,
    // HK in slots 11-15, as the landscape activities fill their graph type tables.
    public static final int hsMinute1Index = 6;
    public static final int hsMinute5Index = 7;
    public static final int hsMinute15Index = 8;
    public static final int hsMinute30Index = 9;
    public static final int hsMinute60Index = 10;
    /**
     * getGraphTypeIndex returns baseWeek (11) and minuteType1 through minuteType30 (12 to 15) for
     * the HK minute K-line codes, which equal hkMinute1Index through hkMinute60Index.
     */
    public static final int hkMinute1Index = 11;
    public static final int hkMinute5Index = 12;
    public static final int hkMinute15Index = 13;
    public static final int hkMinute30Index = 14;
    public static final int hkMinute60Index = 15;

    static {
        // With baseDay 6 this gives dayType 7, weekType 8, monthType 9 and yearType 10.
        int dayBase = baseDay;
        dayType = dayBase + 1;
        weekType = dayBase + 2;
        monthType = dayBase + 3;
        yearType = dayBase + 4;
        int weekBase = baseWeek;
        // With baseWeek 11 this gives minuteType1 12, minuteType5 13, minuteType15 14 and
        // minuteType30 15, the HK 5-, 15-, 30- and 60-minute toolbar slots, one above what the
        // names suggest.
        minuteType1 = weekBase + 1;
        minuteType5 = weekBase + 2;
        minuteType15 = weekBase + 3;
        minuteType30 = weekBase + 4;
    }

    /** The market a graph request code belongs to. */
    public enum Market {
        /**
         * Ordinals run HS 0 through WH 10 and form part of TYPE_CODES keys and of every composed
         * code, so inserting or reordering constants changes those codes, while appending keeps
         * them. These ordinals are not the numbers getMarketType returns: UK is ordinal 4 here but
         * 9 there.
         */
        HS, HK, US, CS, UK, SP, HD_FU, FU, FT, FENGJI, WH;

        /** The market of a request code, or null for a code no market holds. */
        public static Market getMarket(int type) {
            // Example: 1010 decodes to {1, 2, 2}, so values()[1] is HK; an unregistered code below
            // 2000, such as 57, gives null.
            int[] entry = decodeType(type);
            return entry == null ? null : values()[entry[0]];
        }
    }

    /** What a graph request code shows: minute lines, K-lines of a period, or shou-pan lines. */
    public enum GraphType {
        /**
         * Ordinals run MINUTE 0 through JINGZHI 20. A composed code stores ordinal * 3 + fq in the
         * last two decimal digits, so it decodes only while that stays below 100; now the maximum
         * is 20 * 3 + 2 = 62.
         */
        MINUTE, FIVE_DAY_MINUTE, KLINE_DAY, KLINE_WEEK, KLINE_MONTH, KLINE_SEASON, KLINE_YEAR,
        KLINE_1MINUTE, KLINE_5MINUTE, KLINE_15MINUTE, KLINE_30MINUTE, KLINE_60MINUTE, KLINE_120MINUTE,
        SHOUPAN_1MONTH, SHOUPAN_3MONTH, SHOUPAN_6MONTH, SHOUPAN_1YEAR, SHOUPAN_3YEAR, SHOUPAN_5YEAR,
        SHOUPAN_ALL, JINGZHI;

        /** The graph type of a request code, or null for a code no market holds. */
        public static GraphType getGraphType(int type) {
            // Example: 1010 decodes to {1, 2, 2} and values()[2] is KLINE_DAY; a composed code
            // 2307 gives rest 307, graph (7) / 3 = 2, also KLINE_DAY.
            int[] entry = decodeType(type);
            return entry == null ? null : values()[entry[1]];
        }
    }

    /** Price adjustment; the ordinal is the fq type of the requests (0 none, 1 qfq, 2 hfq). */
    public enum Fuquan {
        /**
         * The ordinal indexes the codes array of TYPE_CODES in makeType and is the third element
         * decodeType returns.
         */
        NONE, QFQ, HFQ
    }

    /**
     * Request codes the data call centers serve, per market and graph type: {none, qfq, hfq};
     * a single value has no adjusted variant.
     */
    private static final java.util.HashMap<Integer, int[]> TYPE_CODES = new java.util.HashMap<>();
    /**
     * Reverse of TYPE_CODES: request code to {market ordinal, graph type ordinal, index in its
     * codes array}, that index being the fq type.
     */
    private static final java.util.HashMap<Integer, int[]> CODE_ENTRIES = new java.util.HashMap<>();
    /** Combinations no call center serves get a code from this base up, so they still decode. */
    private static final int COMPOSED_TYPE_BASE = 2000;

    static {
        // This block must stay after the declarations of TYPE_CODES and CODE_ENTRIES: blocks and
        // field initializers run in textual order, so moving it above them would have putCodes hit
        // null maps. Markets CS, SP and HD_FU get no row, so every code for them is composed.
        putCodes(Market.HS, GraphType.MINUTE, 0);
        putCodes(Market.HS, GraphType.FIVE_DAY_MINUTE, 1);
        // Three codes fill {none, qfq, hfq}: 1001 is the qfq and 1004 the hfq HS day K-line.
        putCodes(Market.HS, GraphType.KLINE_DAY, 2, 1001, 1004);
        putCodes(Market.HS, GraphType.KLINE_WEEK, 3, 1002, 1005);
        putCodes(Market.HS, GraphType.KLINE_MONTH, 5, 1003, 1006);
        putCodes(Market.HS, GraphType.KLINE_1MINUTE, 58, 77, 78);
        putCodes(Market.HS, GraphType.KLINE_5MINUTE, 49, 69, 73);
        putCodes(Market.HS, GraphType.KLINE_15MINUTE, 50, 70, 74);
        putCodes(Market.HS, GraphType.KLINE_30MINUTE, 51, 71, 75);
        putCodes(Market.HS, GraphType.KLINE_60MINUTE, 52, 72, 76);
        putCodes(Market.HS, GraphType.SHOUPAN_1MONTH, 37, 1043, 1049);
        putCodes(Market.HS, GraphType.SHOUPAN_3MONTH, 38, 1044, 1050);
        putCodes(Market.HS, GraphType.SHOUPAN_6MONTH, 39, 1045, 1051);
        putCodes(Market.HS, GraphType.SHOUPAN_1YEAR, 40, 1046, 1052);
        putCodes(Market.HS, GraphType.SHOUPAN_3YEAR, 41, 1047, 1053);
        putCodes(Market.HS, GraphType.SHOUPAN_5YEAR, 42, 1048, 1054);

        putCodes(Market.HK, GraphType.MINUTE, 6);
        putCodes(Market.HK, GraphType.FIVE_DAY_MINUTE, 7);
        putCodes(Market.HK, GraphType.KLINE_DAY, 8, 1007, 1010);
        putCodes(Market.HK, GraphType.KLINE_WEEK, 9, 1008, 1011);
        putCodes(Market.HK, GraphType.KLINE_MONTH, 25, 1019, 1025);
        putCodes(Market.HK, GraphType.KLINE_1MINUTE, 79, 84, 89);
        putCodes(Market.HK, GraphType.KLINE_5MINUTE, 80, 85, 90);
        putCodes(Market.HK, GraphType.KLINE_15MINUTE, 81, 86, 91);
        putCodes(Market.HK, GraphType.KLINE_30MINUTE, 82, 87, 92);
        putCodes(Market.HK, GraphType.KLINE_60MINUTE, 83, 88, 93);
        putCodes(Market.HK, GraphType.SHOUPAN_1MONTH, 26, 1020, 1026);
        putCodes(Market.HK, GraphType.SHOUPAN_3MONTH, 27, 1021, 1027);
        putCodes(Market.HK, GraphType.SHOUPAN_6MONTH, 28, 1022, 1028);
        putCodes(Market.HK, GraphType.SHOUPAN_1YEAR, 10, 1009, 1012);
        putCodes(Market.HK, GraphType.SHOUPAN_3YEAR, 29, 1023, 1029);
        putCodes(Market.HK, GraphType.SHOUPAN_5YEAR, 30, 1024, 1030);

        putCodes(Market.US, GraphType.MINUTE, 11);
        putCodes(Market.US, GraphType.FIVE_DAY_MINUTE, 12);
        putCodes(Market.US, GraphType.KLINE_DAY, 13, 1013, 1016);
        putCodes(Market.US, GraphType.KLINE_WEEK, 14, 1014, 1017);
        putCodes(Market.US, GraphType.KLINE_MONTH, 31, 1031, 1037);
        putCodes(Market.US, GraphType.SHOUPAN_1MONTH, 32, 1032, 1038);
        putCodes(Market.US, GraphType.SHOUPAN_3MONTH, 33, 1033, 1039);
        putCodes(Market.US, GraphType.SHOUPAN_6MONTH, 34, 1034, 1040);
        putCodes(Market.US, GraphType.SHOUPAN_1YEAR, 15, 1015, 1018);
        putCodes(Market.US, GraphType.SHOUPAN_3YEAR, 35, 1035, 1041);
        putCodes(Market.US, GraphType.SHOUPAN_5YEAR, 36, 1036, 1042);

        // FENGJI registers JINGZHI at 17 where other markets register FIVE_DAY_MINUTE, and its
        // shou-pan lines have only unadjusted codes.
        putCodes(Market.FENGJI, GraphType.MINUTE, 16);
        putCodes(Market.FENGJI, GraphType.JINGZHI, 17);
        putCodes(Market.FENGJI, GraphType.KLINE_DAY, 18, 129, 132);
        putCodes(Market.FENGJI, GraphType.KLINE_WEEK, 19, 130, 133);
        putCodes(Market.FENGJI, GraphType.KLINE_MONTH, 20, 131, 134);
        putCodes(Market.FENGJI, GraphType.SHOUPAN_1MONTH, 43);
        putCodes(Market.FENGJI, GraphType.SHOUPAN_3MONTH, 44);
        putCodes(Market.FENGJI, GraphType.SHOUPAN_6MONTH, 45);
        putCodes(Market.FENGJI, GraphType.SHOUPAN_1YEAR, 46);
        putCodes(Market.FENGJI, GraphType.SHOUPAN_3YEAR, 47);
        putCodes(Market.FENGJI, GraphType.SHOUPAN_5YEAR, 48);

        // WH, FT and FU register single codes, so any adjustment requested for them falls back to
        // the unadjusted code in makeType.
        putCodes(Market.WH, GraphType.MINUTE, 53);
        putCodes(Market.WH, GraphType.KLINE_DAY, 54);
        putCodes(Market.WH, GraphType.KLINE_WEEK, 55);
        putCodes(Market.WH, GraphType.KLINE_MONTH, 56);

        putCodes(Market.UK, GraphType.MINUTE, 100);
        putCodes(Market.UK, GraphType.FIVE_DAY_MINUTE, 101);
        putCodes(Market.UK, GraphType.KLINE_DAY, 102, 111, 120);
        putCodes(Market.UK, GraphType.KLINE_WEEK, 103, 112, 121);
        putCodes(Market.UK, GraphType.KLINE_MONTH, 104, 113, 122);
        putCodes(Market.UK, GraphType.SHOUPAN_1MONTH, 105, 114, 123);
        putCodes(Market.UK, GraphType.SHOUPAN_3MONTH, 106, 115, 124);
        putCodes(Market.UK, GraphType.SHOUPAN_6MONTH, 107, 116, 125);
        putCodes(Market.UK, GraphType.SHOUPAN_1YEAR, 108, 117, 126);
        putCodes(Market.UK, GraphType.SHOUPAN_3YEAR, 109, 118, 127);
        putCodes(Market.UK, GraphType.SHOUPAN_5YEAR, 110, 119, 128);

        putCodes(Market.FT, GraphType.MINUTE, 135);
        putCodes(Market.FT, GraphType.FIVE_DAY_MINUTE, 136);
        putCodes(Market.FT, GraphType.KLINE_DAY, 137);
        putCodes(Market.FT, GraphType.KLINE_WEEK, 138);
        putCodes(Market.FT, GraphType.KLINE_MONTH, 139);
        putCodes(Market.FT, GraphType.SHOUPAN_1MONTH, 140);
        putCodes(Market.FT, GraphType.SHOUPAN_3MONTH, 141);
        putCodes(Market.FT, GraphType.SHOUPAN_6MONTH, 142);
        putCodes(Market.FT, GraphType.SHOUPAN_1YEAR, 143);
        putCodes(Market.FT, GraphType.SHOUPAN_3YEAR, 144);
        putCodes(Market.FT, GraphType.SHOUPAN_5YEAR, 145);

        putCodes(Market.FU, GraphType.MINUTE, 164);
        putCodes(Market.FU, GraphType.FIVE_DAY_MINUTE, 165);
        putCodes(Market.FU, GraphType.KLINE_DAY, 166);
        putCodes(Market.FU, GraphType.KLINE_WEEK, 167);
        putCodes(Market.FU, GraphType.KLINE_MONTH, 168);
        putCodes(Market.FU, GraphType.SHOUPAN_1MONTH, 169);
        putCodes(Market.FU, GraphType.SHOUPAN_3MONTH, 170);
        putCodes(Market.FU, GraphType.SHOUPAN_6MONTH, 171);
        putCodes(Market.FU, GraphType.SHOUPAN_1YEAR, 172);
        putCodes(Market.FU, GraphType.SHOUPAN_3YEAR, 173);
        putCodes(Market.FU, GraphType.SHOUPAN_5YEAR, 174);
    }

    private static void putCodes(Market market, GraphType graphType, int... codes) {
        // Key is market ordinal * 100 + graph ordinal, unique while graph ordinals stay below 100;
        // example HK KLINE_DAY gives 1 * 100 + 2 = 102, holding {8, 1007, 1010}. A second call
        // with the same pair replaces the array.
        TYPE_CODES.put(market.ordinal() * 100 + graphType.ordinal(), codes);
        // The loop index is the fq type, so a one-code call registers only fq 0 and a three-code
        // call registers 0, 1 and 2.
        for (int fq = 0; fq < codes.length; fq++) {
            // A code passed to two calls would keep only the entry of the later call, since
            // HashMap.put replaces.
            CODE_ENTRIES.put(codes[fq], new int[]{market.ordinal(), graphType.ordinal(), fq});
        }
    }

    /** {market ordinal, graph type ordinal, fq type} of a request code, or null for an unknown code. */
    private static int[] decodeType(int type) {
        // Served codes are found here first, so a code under 2000 never reaches the arithmetic
        // below.
        int[] entry = CODE_ENTRIES.get(type);
        // Only codes absent from the map and at or above 2000 are decoded arithmetically; negative
        // or unregistered smaller codes stay null.
        if (entry == null && type >= COMPOSED_TYPE_BASE) {
            int rest = type - COMPOSED_TYPE_BASE;
            int market = rest / 100;
            // Example: 2307 gives rest 307, market 307 / 100 = 3 (CS), graph (307 % 100) / 3 = 2
            // (KLINE_DAY) and fq 7 % 3 = 1 (QFQ).
            int graphType = (rest % 100) / 3;
            // rest % 100 can reach 99, giving a graph ordinal up to 33, and market has no upper
            // limit, so out-of-range values return null instead of indexing past values() in
            // getMarket or getGraphType.
            if (market < Market.values().length && graphType < GraphType.values().length) {
                // A composed code also decodes for a served pair, for example 2007 to HS KLINE_DAY
                // QFQ, though makeType returns 1001 for that pair.
                entry = new int[]{market, graphType, (rest % 100) % 3};
            }
        }
        return entry;
    }

    /**
     * The request code of a graph: the served code where a call center serves the combination (an
     * unserved adjustment falls back to the unadjusted code), else a composed code.
     */
    public static int makeType(GraphType graphType, Market market, Fuquan fuquan) {
        // Same key formula as putCodes; a null result means no call center serves this market and
        // graph type.
        int[] codes = TYPE_CODES.get(market.ordinal() * 100 + graphType.ordinal());
        if (codes != null) {
            // Example: HS MINUTE with QFQ finds {0}; ordinal 1 is not below length 1, so 0 is
            // returned and getFqType of it reports 0, dropping the adjustment.
            return fuquan.ordinal() < codes.length ? codes[fuquan.ordinal()] : codes[0];
        }
        // Example: CS (3), KLINE_DAY (2), QFQ (1) gives 2000 + 300 + 6 + 1 = 2307, which
        // decodeType turns back into the same three values.
        return COMPOSED_TYPE_BASE + market.ordinal() * 100 + graphType.ordinal() * 3 + fuquan.ordinal();
    }

    /** The fq type of a request code: 0 unadjusted, 1 qfq, 2 hfq; 0 for an unknown code. */
    public static int getFqType(int type) {
        int[] entry = decodeType(type);
        // Example: 1004 is HS KLINE_DAY at index 2, so 2 (hfq); unknown codes report 0, the same
        // as unadjusted ones.
        return entry == null ? 0 : entry[2];
    }

    public static boolean isMinute(int type) {
        // Unknown codes decode to null and so give false; the same holds for the other tests built
        // on getGraphType.
        return GraphType.getGraphType(type) == GraphType.MINUTE;
    }

    public static boolean isFiveDayMinute(int type) {
        return GraphType.getGraphType(type) == GraphType.FIVE_DAY_MINUTE;
    }

    /** Day, week and month K-lines. */
    public static boolean isKline(int type) {
        GraphType graphType = GraphType.getGraphType(type);
        // Season, year, minute-period and shou-pan lines give false; adjusted codes such as 1002
        // count, since only the graph type is checked.
        return graphType == GraphType.KLINE_DAY || graphType == GraphType.KLINE_WEEK || graphType == GraphType.KLINE_MONTH;
    }

    /**
     * The minute line of one past day (the "day_minute" of the BST requests, a history minute); no
     * request code of this table is one, so false for every code.
     */
    public static boolean isDayMinuteGraph(int type) {
        return false;
    }

    /** The day K-line only. */
    public static boolean isDayKlineGraph(int type) {
        // Adjusted day codes count too: 2, 1001 and 1004 all give true.
        return GraphType.getGraphType(type) == GraphType.KLINE_DAY;
    }

    /**
     * The period type GraphDataConverter.fillKlineDataByPeriod cuts a shou-pan line by: 12..17 for
     * the 1, 3 and 6 month and 1, 3 and 5 year lines; -1 (the converter's default span) for the
     * whole history and for any other code.
     */
    public static int getKLineType(int type) {
        GraphType graphType = GraphType.getGraphType(type);
        // Checks run on ordinals, so only the six constants from SHOUPAN_1MONTH (13) to
        // SHOUPAN_5YEAR (18) pass; SHOUPAN_ALL (19) and null give -1.
        if (graphType == null || graphType.ordinal() < GraphType.SHOUPAN_1MONTH.ordinal()
                || graphType.ordinal() > GraphType.SHOUPAN_5YEAR.ordinal()) {
            return -1;
        }
        // Example: code 40 is HS SHOUPAN_1YEAR, ordinal 16, so 12 + 16 - 13 = 15; adjusted 1046 of
        // the same line also gives 15.
        return 12 + graphType.ordinal() - GraphType.SHOUPAN_1MONTH.ordinal();
    }

    /** Minute-period K-lines, 1 to 120 minutes. */
    public static boolean isPeriodKline(int type) {
        GraphType graphType = GraphType.getGraphType(type);
        // Ordinals 7 (KLINE_1MINUTE) to 12 (KLINE_120MINUTE) pass; example 85 is HK KLINE_5MINUTE,
        // so true. The null check keeps unknown codes from throwing on ordinal().
        return graphType != null && graphType.ordinal() >= GraphType.KLINE_1MINUTE.ordinal()
                && graphType.ordinal() <= GraphType.KLINE_120MINUTE.ordinal();
    }

    // Codes starting with "jj" are not remembered as the current graph.
    public static void setCurrentGraph(int graphType, int period, BaseStockData baseStockData) {
        // instanceof is false for null, so a null stock leaves the stored graph unchanged; the
        // stock code text must also be longer than two characters.
        if ((baseStockData instanceof BaseStockData) && baseStockData.mStockCode.toString(12).length() > 2 && !baseStockData.mStockCode.toString(12).startsWith("jj")) {
            // All three fields change together, so currentGraphType, currentPeriod and
            // currentStockData always describe the same accepted call.
            currentGraphType = graphType;
            currentPeriod = period;
            currentStockData = baseStockData;
        }
    }

    public static boolean isSameMarket(BaseStockData baseStockData) {
        // Before any accepted setCurrentGraph call currentStockData is null and gives 0, so any
        // stock whose own result is 0 counts as the same market.
        return getMarketType(currentStockData) == getMarketType(baseStockData);
    }

    public static int getMarketType(BaseStockData baseStockData) {
        // Null gives 0, the same number as HS warrants and unmatched stocks.
        if (!(baseStockData instanceof BaseStockData)) {
            return 0;
        }
        // Checks run in order and the first match wins, so a stock for which isHSQZ, isHSZQ or
        // isHSGPNQ holds gets 0 even if a later test such as isHSGP would also hold.
        if (baseStockData.isHSQZ() || baseStockData.isHSZQ() || baseStockData.isHSGPNQ()) {
            return 0;
        }
        if (baseStockData.isHSGP() || baseStockData.isHSZS()) {
            // HS stocks and indexes get 6, a number getTypeCategory has no branch for, so it maps
            // every code of theirs to 0.
            return 6;
        }
        if (baseStockData.isHKGP() || baseStockData.isHKZS() || baseStockData.isHKQZ()) {
            return 1;
        }
        if (baseStockData.isUSGP() || baseStockData.isUSZS()) {
            return 2;
        }
        if (baseStockData.isFJ()) {
            return 3;
        }
        if (baseStockData.isKJ()) {
            return 4;
        }
        if (baseStockData.isHBJJ()) {
            return 5;
        }
        if (baseStockData.isWH()) {
            return 7;
        }
        if (baseStockData.isUKMarket()) {
            return 9;
        }
        if (baseStockData.isFTSE()) {
            return 10;
        }
        // Nothing in the chain returns 8, and a stock matching no test gets 0.
        return baseStockData.isFutures() ? 11 : 0;
    }

    /**
     * Returns the toolbar slot of a request code. Codes of one graph kind across markets and
     * adjustments share a slot, and minute K-line codes get their own slots, with HS in 6 to 10
     * and HK in 11 to 15.
     */
    public static int getGraphTypeIndex(int graphType) {
        switch (graphType) {
            case 0:
            case 6:
            case 11:
            case 23:
            case 53:
            case 65:
            case 66:
            case 67:
            case 68:
            case 100:
            case 135:
                // Intraday minute codes give slot 0; the default below also gives 0, so unknown
                // codes cannot be told apart from minute ones.
                return 0;
            case 1:
            case 7:
            case 12:
            case 21:
            case 24:
            case 54:
            case 101:
            case 136:
            case 165:
                return 1;
            case 2:
            case 8:
            case 13:
            case 22:
            case 55:
            case 102:
            case 111:
            case 120:
            case 137:
            case 166:
            case 1001:
            case 1004:
            case 1007:
            case 1010:
            case 1013:
            case 1016:
                // Day K-line codes of every listed market and adjustment give 2, for example 8,
                // 1007 and 1010 for HK.
                return 2;
            case 3:
            case 9:
            case 14:
            case 56:
            case 103:
            case 112:
            case 121:
            case 138:
            case 167:
            case 1002:
            case 1005:
            case 1008:
            case 1011:
            case 1014:
            case 1017:
                return 3;
            case 5:
            case 25:
            case 31:
            case 104:
            case 113:
            case 122:
            case 139:
            case 168:
            case 1003:
            case 1006:
            case 1019:
            case 1025:
            case 1031:
            case 1037:
                return 4;
            case 26:
            case 32:
            case 105:
            case 114:
            case 123:
            case 140:
            case 169:
            case 1020:
            case 1026:
            case 1032:
            case 1038:
                // One-month shou-pan codes give 5; HS shou-pan codes 37 to 42 and 1043 to 1054 are
                // not listed and fall to 0.
                return 5;
            case 27:
            case 33:
            case 58:
            case 106:
            case 115:
            case 124:
            case 141:
            case 170:
            case 1021:
            case 1027:
            case 1033:
            case 1039:
                // The HS 1-minute code 58 gives 6, the same value as three-month shou-pan codes
                // such as 27, and hsMinute1Index.
                return 6;
            case 28:
            case 34:
            case 49:
            case 107:
            case 116:
            case 125:
            case 142:
            case 171:
            case 1022:
            case 1028:
            case 1034:
            case 1040:
                return 7;
            case 10:
            case 15:
            case 50:
            case 108:
            case 117:
            case 126:
            case 143:
            case 172:
            case 1009:
            case 1012:
            case 1015:
            case 1018:
                return 8;
            case 29:
            case 35:
            case 51:
            case 109:
            case 118:
            case 127:
            case 144:
            case 173:
            case 1023:
            case 1029:
            case 1035:
            case 1041:
                return 9;
            case 30:
            case 36:
            case 52:
            case 110:
            case 119:
            case 128:
            case 145:
            case 174:
            case 1024:
            case 1030:
            case 1036:
            case 1042:
                return 10;
            case 79:
            case 84:
            case 89:
                // HK 1-minute codes give baseWeek, read at call time, while the next four branches
                // return values fixed at class load; with the defaults they give 11 to 15,
                // matching hkMinute1Index to hkMinute60Index.
                return baseWeek;
            case 80:
            case 85:
            case 90:
                return minuteType1;
            case 81:
            case 86:
            case 91:
                return minuteType5;
            case 82:
            case 87:
            case 92:
                return minuteType15;
            case 83:
            case 88:
            case 93:
                return minuteType30;
            default:
                return 0;
        }
    }

    /**
     * Returns a category within a market: 0 minute, 1 five-day or fund net value, 2 day, 3 week, 4
     * month or longer. The market argument uses getMarketType numbers, not Market ordinals.
     */
    public static int getTypeCategory(int market, int graphType) {
        switch (market) {
            case 0:
                switch (graphType) {
                    case 0:
                        return 0;
                    case 1:
                        return 1;
                    case 2:
                    case 1001:
                    case 1004:
                        return 2;
                    case 3:
                    case 1002:
                    case 1005:
                        return 3;
                    case 5:
                    case 1003:
                    case 1006:
                        return 4;
                    default:
                        // HS shou-pan codes 37 to 42 and 1043 to 1054 are not listed here and give
                        // 0.
                        return 0;
                }
            case 1:
                switch (graphType) {
                    case 6:
                        return 0;
                    case 7:
                        return 1;
                    case 8:
                    case 1007:
                    case 1010:
                        return 2;
                    case 9:
                    case 1008:
                    case 1011:
                        return 3;
                    case 10:
                    case 25:
                    case 26:
                    case 27:
                    case 28:
                    case 29:
                    case 30:
                    case 1009:
                    case 1012:
                    case 1019:
                    case 1020:
                    case 1021:
                    case 1022:
                    case 1023:
                    case 1024:
                    case 1025:
                    case 1026:
                    case 1027:
                    case 1028:
                    case 1029:
                    case 1030:
                        // HK month and shou-pan codes, adjusted ones included, all share category
                        // 4.
                        return 4;
                    default:
                        return 0;
                }
            case 2:
                switch (graphType) {
                    case 11:
                        return 0;
                    case 12:
                        return 1;
                    case 13:
                    case 1013:
                    case 1016:
                        return 2;
                    case 14:
                    case 1014:
                    case 1017:
                        return 3;
                    case 15:
                    case 31:
                    case 32:
                    case 33:
                    case 34:
                    case 35:
                    case 36:
                    case 1015:
                    case 1018:
                    case 1031:
                    case 1032:
                    case 1033:
                    case 1034:
                    case 1035:
                    case 1036:
                    case 1037:
                    case 1038:
                    case 1039:
                    case 1040:
                    case 1041:
                    case 1042:
                        return 4;
                    default:
                        return 0;
                }
            case 3:
                // FENGJI's fund net value code 17 takes category 1; its adjusted K-line codes 129
                // to 134 are not listed and give 0.
                if (graphType == 17) {
                    return 1;
                }
                if (graphType == 18) {
                    return 2;
                }
                if (graphType == 19) {
                    return 3;
                }
                if (graphType != 20) {
                    return 0;
                }
                return 4;
            // Market 4 knows only codes 21 and 22, which are absent from TYPE_CODES.
            case 4:
                if (graphType == 21) {
                    return 1;
                }
                if (graphType != 22) {
                    return 0;
                }
                return 2;
            // Code 23 gives 0, 24 gives 1, and anything else 0 as well.
            case 5:
                if (graphType != 23) {
                    return graphType != 24 ? 0 : 1;
                }
                return 0;
            // WH's day, week and month codes 54, 55 and 56 give 1, 2 and 3, each one less than the
            // same kind gets in the other markets.
            case 7:
                if (graphType == 54) {
                    return 1;
                }
                if (graphType == 55) {
                    return 2;
                }
                return graphType != 56 ? 0 : 3;
            // UK minute code 100 has no case and reaches the default 0, which is also the minute
            // category.
            case 9:
                switch (graphType) {
                    case 101:
                        return 1;
                    case 102:
                    case 111:
                    case 120:
                        return 2;
                    case 103:
                    case 112:
                    case 121:
                        return 3;
                    case 104:
                    case 105:
                    case 106:
                    case 107:
                    case 108:
                    case 109:
                    case 110:
                    case 113:
                    case 114:
                    case 115:
                    case 116:
                    case 117:
                    case 118:
                    case 119:
                    case 122:
                    case 123:
                    case 124:
                    case 125:
                    case 126:
                    case 127:
                    case 128:
                        return 4;
                    default:
                        return 0;
                }
            case 10:
                switch (graphType) {
                    case 136:
                        return 1;
                    case 137:
                        return 2;
                    case 138:
                        return 3;
                    case 139:
                    case 140:
                    case 141:
                    case 142:
                    case 143:
                    case 144:
                    case 145:
                        return 4;
                    default:
                        return 0;
                }
            case 11:
                switch (graphType) {
                    case 165:
                        return 1;
                    case 166:
                        return 2;
                    case 167:
                        return 3;
                    case 168:
                    case 169:
                    case 170:
                    case 171:
                    case 172:
                    case 173:
                    case 174:
                        return 4;
                    default:
                        return 0;
                }
            // Markets 6 and 8 and any other number reach this branch, so every code gives 0 for
            // them.
            default:
                return 0;
        }
    }

    /**
     * True exactly for the day, week and month K-line codes, adjusted ones included, that
     * TYPE_CODES registers for HS, HK, US, UK, FT and FU; FENGJI's 18 to 20 and 129 to 134 and
     * WH's 54 to 56 give false.
     */
    public static boolean isSupportedType(int graphType) {
        switch (graphType) {
            case 2:
            case 3:
            case 5:
            case 8:
            case 9:
            case 13:
            case 14:
            case 25:
            case 31:
            case 102:
            case 103:
            case 104:
            case 111:
            case 112:
            case 113:
            case 120:
            case 121:
            case 122:
            case 137:
            case 138:
            case 139:
            case 166:
            case 167:
            case 168:
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
            case 1006:
            case 1007:
            case 1008:
            case 1010:
            case 1011:
            case 1013:
            case 1014:
            case 1016:
            case 1017:
            case 1019:
            case 1025:
            case 1031:
            case 1037:
                return true;
            default:
                return false;
        }
    }

    /**
     * Largely follows the fq column of TYPE_CODES: unadjusted K-line codes give 0, most qfq codes
     * 1 and most hfq codes 2. Example: 2 gives 0, 1001 gives 1 and 1004 gives 2.
     */
    public static int getTimeAxisMode(int graphType) {
        switch (graphType) {
            case 2:
            case 3:
            case 5:
            case 8:
            case 9:
            case 10:
            case 13:
            case 14:
            case 15:
            case 18:
            case 19:
            case 20:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 49:
            case 50:
            case 51:
            case 52:
            case 58:
            case 79:
            case 80:
            case 81:
            case 82:
            case 83:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
            case 107:
            case 108:
            case 109:
            case 110:
                // Unadjusted day, week, month, minute-period and shou-pan codes; they get the same
                // value as the default.
                return 0;
            case 69:
            case 70:
            case 71:
            case 72:
            case 77:
            case 84:
            case 85:
            case 86:
            case 87:
            case 88:
            case 111:
            case 112:
            case 113:
            case 114:
            case 115:
            case 116:
            case 117:
            case 118:
            case 119:
            case 129:
            case 130:
            case 131:
            case 1001:
            case 1002:
            case 1003:
            case 1007:
            case 1008:
            case 1009:
            case 1013:
            case 1014:
            case 1015:
            case 1019:
            case 1020:
            case 1021:
            case 1022:
            case 1023:
            case 1024:
            case 1031:
            case 1032:
            case 1033:
            case 1034:
            case 1035:
            case 1036:
                // qfq codes of HS, HK, US, UK and FENGJI; HS shou-pan qfq codes 1043 to 1048 are
                // not listed and give 0.
                return 1;
            case 73:
            case 74:
            case 75:
            case 76:
            case 78:
            case 89:
            case 90:
            case 91:
            case 92:
            case 93:
            case 120:
            case 121:
            case 122:
            case 123:
            case 124:
            case 125:
            case 126:
            case 127:
            case 128:
            case 132:
            case 133:
            case 134:
            case 1004:
            case 1005:
            case 1006:
            case 1010:
            case 1011:
            case 1012:
            case 1018:
            case 1025:
            case 1026:
            case 1027:
            case 1028:
            case 1029:
            case 1030:
            case 1038:
            case 1039:
            case 1040:
            case 1041:
            case 1042:
                // hfq codes; US 1016, 1017 and 1037 and HS shou-pan 1049 to 1054 are not listed
                // and give 0.
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Returns the period text of a code, or null for codes with none, so callers must handle null.
     */
    public static String getPeriodName(int graphType) {
        switch (graphType) {
            case 2:
            case 8:
            case 10:
            case 13:
            case 15:
            case 18:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 54:
            case 102:
            case 105:
            case 106:
            case 107:
            case 108:
            case 109:
            case 110:
            case 111:
            case 114:
            case 115:
            case 116:
            case 117:
            case 118:
            case 119:
            case 120:
            case 123:
            case 124:
            case 125:
            case 126:
            case 127:
            case 128:
            case 129:
            case 132:
            case 137:
            case 140:
            case 141:
            case 142:
            case 143:
            case 144:
            case 145:
            case 166:
            case 169:
            case 170:
            case 171:
            case 172:
            case 173:
            case 174:
            case 1001:
            case 1004:
            case 1007:
            case 1009:
            case 1010:
            case 1012:
            case 1013:
            case 1015:
            case 1016:
            case 1018:
            case 1020:
            case 1021:
            case 1022:
            case 1023:
            case 1024:
            case 1026:
            case 1027:
            case 1028:
            case 1029:
            case 1030:
            case 1032:
            case 1033:
            case 1034:
            case 1035:
            case 1036:
            case 1038:
            case 1039:
            case 1040:
            case 1041:
            case 1042:
            case 1043:
            case 1044:
            case 1045:
            case 1046:
            case 1047:
            case 1048:
            case 1049:
            case 1050:
            case 1051:
            case 1052:
            case 1053:
            case 1054:
                // Day K-line and shou-pan codes of most markets and adjustments give "day", for
                // example 40, 1046 and 1052 for the HS one-year line.
                return "day";
            case 3:
            case 9:
            case 14:
            case 19:
            case 55:
            case 103:
            case 112:
            case 121:
            case 130:
            case 133:
            case 138:
            case 167:
            case 1002:
            case 1005:
            case 1008:
            case 1011:
            case 1014:
            case 1017:
                return "week";
            case 5:
            case 20:
            case 25:
            case 31:
            case 56:
            case 104:
            case 113:
            case 122:
            case 131:
            case 134:
            case 139:
            case 168:
            case 1003:
            case 1006:
            case 1019:
            case 1025:
            case 1031:
            case 1037:
                return "month";
            // Only the unadjusted minute K-line codes have a name: HS 58 and 49 to 52, HK 79 to
            // 83; their adjusted codes give null.
            case 58:
            case 79:
                return "m1";
            case 49:
            case 80:
                return "m5";
            case 50:
            case 81:
                return "m15";
            case 51:
            case 82:
                return "m30";
            case 52:
            case 83:
                return "m60";
            default:
                // Intraday minute, five-day and unlisted codes give null.
                return null;
        }
    }

    public static String getPeriodLabel(int i) {
        // Code 58 is handled before the switch and gives the same 1-minute label as 77, 78, 79, 84
        // and 89.
        if (i != 58) {
            switch (i) {
                case 49:
                case 69:
                case 73:
                case 80:
                case 85:
                case 90:
                    return "5分";
                case 50:
                case 70:
                case 74:
                case 81:
                case 86:
                case 91:
                    return "15分";
                case 51:
                case 71:
                case 75:
                case 82:
                case 87:
                case 92:
                    return "30分";
                case 52:
                case 72:
                case 76:
                case 83:
                case 88:
                case 93:
                    return "60分";
                case 77:
                case 78:
                case 79:
                case 84:
                case 89:
                    return "1分";
                default:
                    // Any other code, including non-minute ones, gets this generic minute label.
                    return "分钟";
            }
        }
        return "1分";
    }

    public static int getPointCount(int i) {
        // Every minute K-line code of HS (49 to 52, 58, 69 to 78) and HK (79 to 93) gives 94, and
        // all other codes give 70.
        switch (i) {
            case 49:
            case 50:
            case 51:
            case 52:
            case 58:
            case 69:
            case 70:
            case 71:
            case 72:
            case 73:
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
            case 87:
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
            case 93:
                return 94;
            default:
                return 70;
        }
    }

    public static String getMinuteKey(int i) {
        // Unlike getPeriodName this never returns null: 1-minute codes give "m1", 15-, 30- and
        // 60-minute codes their keys, and anything else gives "m5".
        if (i == 58) {
            return "m1";
        }
        if (i == 77) {
            return "m1";
        }
        if (i == 78) {
            return "m1";
        }
        if (i == 79) {
            return "m1";
        }
        if (i == 84) {
            return "m1";
        }
        if (i == 89) {
            return "m1";
        }
        if (i == 70) {
            return "m15";
        }
        if (i == 71) {
            return "m30";
        }
        if (i == 72) {
            return "m60";
        }
        if (i == 74) {
            return "m15";
        }
        if (i == 75) {
            return "m30";
        }
        if (i == 76) {
            return "m60";
        }
        if (i == 81) {
            return "m15";
        }
        if (i == 82) {
            return "m30";
        }
        if (i == 83) {
            return "m60";
        }
        if (i == 86) {
            return "m15";
        }
        if (i == 87) {
            return "m30";
        }
        if (i == 88) {
            return "m60";
        }
        if (i == 91) {
            return "m15";
        }
        if (i == 92) {
            return "m30";
        }
        if (i == 93) {
            return "m60";
        }
        if (i == 49) {
            return "m5";
        }
        if (i == 50) {
            return "m15";
        }
        // Codes reaching here (every 5-minute code and any non-minute code) give "m5", except 51
        // gives "m30" and 52 gives "m60"; example 80 matches no earlier test and gives "m5".
        if (i != 51) {
            return i != 52 ? "m5" : "m60";
        }
        return "m30";
    }
}
