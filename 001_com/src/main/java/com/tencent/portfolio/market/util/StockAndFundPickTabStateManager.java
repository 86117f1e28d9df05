/*
 * Keeps two global flags, both false at start, one for the stock tab and one for the fund tab.
 * isReady returns true only after both flags have been set to true.
 */
package com.tencent.portfolio.market.util;

public class StockAndFundPickTabStateManager {

    public static boolean stockTabReady = false;
    public static boolean fundTabReady = false;

    public static boolean isReady() {
        return stockTabReady && fundTabReady;
    }

    public static void setStockTabReady(boolean b) {
        stockTabReady = b;
    }

    public static void setFundTabReady(boolean b) {
        fundTabReady = b;
    }
}
