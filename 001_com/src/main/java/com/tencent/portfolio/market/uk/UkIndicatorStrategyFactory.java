/*
 * Turns a market key into an indicator strategy: "priceRatio" gives a BaseIncreaseStrategy, "df"
 * gives a BaseDeclineStrategy, and the market string is passed on as the strategy's
 * mainCategoryPm.
 */
package com.tencent.portfolio.market.uk;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

public class UkIndicatorStrategyFactory {

    public static AbstractIndicatorStrategy create(String market, String marketKey) {
        // Any other key returns null, so callers must check the result; a null key throws
        // NullPointerException from the string switch.
        switch (marketKey) {
            case "priceRatio":
                return createForType(market, 1);
            case "df":
                return createForType(market, 2);
        }
        return null;
    }

    // 1: increase strategy, 2: decline strategy
    private static AbstractIndicatorStrategy createForType(String mainCategoryType, int type) {
        switch (type){
            case 1:
                return new BaseIncreaseStrategy(mainCategoryType);
            case 2:
                return new BaseDeclineStrategy(mainCategoryType);
        }

        return null;
    }
}
