/*
 * Tells whether a code string is one of a fixed set of 22 entries, all beginning with "fu", loaded
 * once into a static HashSet when the class initializes; a lookup is an exact, case-sensitive
 * match.
 */
package com.tencent.portfolio.stockdetails.utils;

import java.util.HashSet;

public class FuturesStockUtils {

    private static final HashSet<String> FUTURES_CODES = new HashSet<>();

    static {
        FUTURES_CODES.add("fuCL");
        FUTURES_CODES.add("fuGC");
        FUTURES_CODES.add("fuMGC");
        FUTURES_CODES.add("fuHG");
        FUTURES_CODES.add("fuNG");
        FUTURES_CODES.add("fuRB");
        FUTURES_CODES.add("fuHO");
        FUTURES_CODES.add("fuZC");
        FUTURES_CODES.add("fuZS");
        FUTURES_CODES.add("fuHE");
        FUTURES_CODES.add("fuYM");
        FUTURES_CODES.add("fuES");
        FUTURES_CODES.add("fuNQ");
        FUTURES_CODES.add("fuZN");
        FUTURES_CODES.add("fuZB");
        FUTURES_CODES.add("fu6E");
        FUTURES_CODES.add("fu6B");
        FUTURES_CODES.add("fu6A");
        FUTURES_CODES.add("fu6C");
        FUTURES_CODES.add("fu6N");
        FUTURES_CODES.add("fu6S");
        FUTURES_CODES.add("fu6M");
    }

    /**
     * This is a hash lookup. Null, or any string not added above (including one that differs only
     * in letter case), returns false.
     */
    public static boolean isFuturesCode(String code) {
        return FUTURES_CODES.contains(code);
    }
}
