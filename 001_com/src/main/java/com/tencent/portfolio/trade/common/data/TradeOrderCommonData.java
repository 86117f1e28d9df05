/*
 * Defines each order type as a pair of constants, a Chinese display name and a short symbol, and
 * builds three static lookup maps from them. The name-to-symbol and symbol-to-name maps both hold
 * all seven types and are inverses of each other. The name-to-UI-id map holds only five types.
 * Each map is an anonymous HashMap subclass filled by an instance initializer when the class
 * loads.
 */
package com.tencent.portfolio.trade.common.data;

import java.util.HashMap;

/**
 * 香港交易相关常量数据。
 */
public class TradeOrderCommonData {
    /** 限价盘 */
    public static final String TRADE_TYPE_LMT_NAME = "限价盘";
    public static final String TRADE_TYPE_LMT_SYMBOL = "LO";

    /** 增强限价盘 */
    public static final String TRADE_TYPE_ELO_NAME = "增强限价盘";
    public static final String TRADE_TYPE_ELO_SYMBOL = "ELO";

    /** 特别限价盘 */
    public static final String TRADE_TYPE_SLO_NAME = "特别限价盘";
    public static final String TRADE_TYPE_SLO_SYMBOL = "SLO";

    /** 竞价限价盘 */
    public static final String TRADE_TYPE_ALO_NAME = "竞价限价盘";
    public static final String TRADE_TYPE_ALO_SYMBOL = "ALO";

    /** 竞价盘 */
    public static final String TRADE_TYPE_AMO_NAME = "竞价盘";
    /**
     * The symbol for this type is "AO", not "AMO" as in the constant name, so look it up by the
     * constant and not by a string built from the name.
     */
    public static final String TRADE_TYPE_AMO_SYMBOL = "AO";

    /** 条件盘 */
    public static final String TRADE_TYPE_CO_NAME = "条件盘";
    public static final String TRADE_TYPE_CO_SYMBOL = "CO";

    /** 市价盘 */
    public static final String TRADE_TYPE_MO_NAME = "市价盘";
    public static final String TRADE_TYPE_MO_SYMBOL = "MO";

    /** 交易类型名称对应到交易类型（英文）的MAP */
    public final static HashMap<String, String> TradeTypeNameToSymbolMap = new HashMap<String, String>() {
        // Needed because the anonymous subclass inherits Serializable from HashMap; the other two
        // maps declare their own value for the same reason.
        private static final long serialVersionUID = 1160980649653800113L;

        {
            put(TRADE_TYPE_LMT_NAME, TRADE_TYPE_LMT_SYMBOL);
            put(TRADE_TYPE_ELO_NAME, TRADE_TYPE_ELO_SYMBOL);
            put(TRADE_TYPE_SLO_NAME, TRADE_TYPE_SLO_SYMBOL);
            put(TRADE_TYPE_ALO_NAME, TRADE_TYPE_ALO_SYMBOL);
            put(TRADE_TYPE_AMO_NAME, TRADE_TYPE_AMO_SYMBOL);
            put(TRADE_TYPE_CO_NAME, TRADE_TYPE_CO_SYMBOL);
            put(TRADE_TYPE_MO_NAME, TRADE_TYPE_MO_SYMBOL);
        }
    };

    /** 交易类型名称对应到交易界面UIID的MAP */
    public final static HashMap<String, Integer> TradeTypeNameToUIIDMap = new HashMap<String, Integer>() {
        private static final long serialVersionUID = -6020569654236699376L;

        {
            // Ids run 1 to 5 in declaration order. Conditional and market orders have no entry, so
            // get returns null for them, and unboxing that null to int throws
            // NullPointerException.
            put(TRADE_TYPE_LMT_NAME, 1);
            put(TRADE_TYPE_ELO_NAME, 2);
            put(TRADE_TYPE_SLO_NAME, 3);
            put(TRADE_TYPE_ALO_NAME, 4);
            put(TRADE_TYPE_AMO_NAME, 5);
        }
    };

    /** 交易类型（英文）对应到交易类型名称的MAP */
    public final static HashMap<String, String> TradeTypeSymbolToNameMap = new HashMap<String, String>() {
        private static final long serialVersionUID = -752759100736909184L;

        {
            // Reverse of the name-to-symbol map; for example "AO" maps back to 竞价盘, and "LO" maps
            // back to 限价盘.
            put(TRADE_TYPE_LMT_SYMBOL, TRADE_TYPE_LMT_NAME);
            put(TRADE_TYPE_ELO_SYMBOL, TRADE_TYPE_ELO_NAME);
            put(TRADE_TYPE_SLO_SYMBOL, TRADE_TYPE_SLO_NAME);
            put(TRADE_TYPE_ALO_SYMBOL, TRADE_TYPE_ALO_NAME);
            put(TRADE_TYPE_AMO_SYMBOL, TRADE_TYPE_AMO_NAME);
            put(TRADE_TYPE_CO_SYMBOL, TRADE_TYPE_CO_NAME);
            put(TRADE_TYPE_MO_SYMBOL, TRADE_TYPE_MO_NAME);
        }
    };
}
