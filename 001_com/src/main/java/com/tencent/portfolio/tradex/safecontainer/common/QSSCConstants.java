/*
 * Holds broker IDs, app IDs and market codes as strings. Only the two broker IDs are final, and
 * the other fields are static and can be reassigned at run time.
 */
package com.tencent.portfolio.tradex.safecontainer.common;

public class QSSCConstants {
    public static final String BROKER_ID_HUA_LIN = "10100";
    public static final String BROKER_ID_ZHONG_SHAN = "19900";
    public static String COMMON_APP_ID = "0";
    public static String COMMON_APP_ID_FUND = "fun_10000";
    public static String DEFAULT_BROKER_ID = "00000";
    public static String MARKET_FUND = "fund";
    public static String MARKET_HK = "hk";
    public static String MARKET_HS = "hs";
}
