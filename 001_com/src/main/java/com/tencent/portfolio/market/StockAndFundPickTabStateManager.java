/*
 * Static flags for the whole process, recording whether the stock and fund pick tabs have been
 * shown; isBothTabsShown is true only once both setters have last received true.
 */
package com.tencent.portfolio.market;

/**
 * 股票和基金Pick的Tab是否已经展示的管理类。
 *
 */

public class StockAndFundPickTabStateManager {

    private static boolean stockTabShown = false;
    private static boolean fundTabShown = false;

    public static boolean isBothTabsShown() {
        return stockTabShown && fundTabShown;
    }

    public static void setStockTabShown(boolean tabShown) {
        stockTabShown = tabShown;
    }

    public static void setFundTabShown(boolean tabShown) {
        fundTabShown = tabShown;
    }
}
