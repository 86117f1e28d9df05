/*
 * Declares the package-private direction interface and maps a direction to a market code: north
 * gives 0, and anything else, null included, gives 1.
 */
package com.tencent.portfolio.market;

public class HGTFinanceConstans {
    interface HTGNanBeiStatusInterFace {
        String getDirection();
    }

    public static int getMarketCode(String direction) {
        return "north".equals(direction) ? 0 : 1;
    }
}
