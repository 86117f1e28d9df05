package com.tencent.portfolio.stockdetails.hkTurbo;

/**
 * Filter codes of the turbo list request, shared by the list page and the section adapter:
 * DEFAULT_SERVER_A is the type filter ("null" for all, "1" to "4"), DEFAULT_SERVER_B the
 * time filter ("null" for all, "3", "more").
 */
public class HKTurboRequestConstant {
    public static String DEFAULT_SERVER_A = "null";
    public static String DEFAULT_SERVER_B = "null";
}
