/*
 * Picks the share code string for a stock detail page, or for one of its tabs, with a separate
 * code set for indexes that have F10 info.
 */
package com.tencent.portfolio.stockdetails;

public class StockDetailShareUtil {
    public static String getDefaultShareCode(boolean isIndexHasF10Info) {
        return isIndexHasF10Info ? "4001000020" : "4001000010";
    }

    /**
     * Only tabs 1, 4, 5, 6 and 7 have their own codes. Any other tab returns the F10-index default
     * whatever the flag is, so tab 0 with false returns 4001000020, not the 4001000010 that
     * getDefaultShareCode(false) gives.
     */
    public static String getTabShareCode(int stockDetailsTab, boolean isIndexHasF10Info) {
        switch (stockDetailsTab) {
            case 1:
                return isIndexHasF10Info ? "4001000024" : "4001000014";
            case 4:
                return isIndexHasF10Info ? "4001000021" : "4001000011";
            case 5:
                return isIndexHasF10Info ? "4001000022" : "4001000012";
            case 6:
                return isIndexHasF10Info ? "4001000023" : "4001000013";
            case 7:
                return isIndexHasF10Info ? "4001000025" : "4001000015";
            default:
                return "4001000020";
        }
    }
}
