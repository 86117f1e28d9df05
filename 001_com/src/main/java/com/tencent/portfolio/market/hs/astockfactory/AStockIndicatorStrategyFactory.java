/*
 * Turns a ranking sort key into the indicator strategy that lays out and sorts that ranking.
 * createStrategy maps each orderBy string to an internal type number, and createStrategyByType
 * builds the matching strategy, passing the given category to its constructor. The numbers do not
 * follow key order: "speed" maps to 4 and "amplitude" to 5, and "priceRatioW52" maps to 16 while
 * "df5" maps to 12. For example, "df20" becomes 13 and yields a BaseDeclineDay20Strategy for the
 * category.
 */
package com.tencent.portfolio.market.hs.astockfactory;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

public class AStockIndicatorStrategyFactory {


    /**
     * orderBy must be non-null, since a Java switch on a null String throws NullPointerException.
     * An unlisted key returns null, so callers must handle a missing strategy.
     */
    public static AbstractIndicatorStrategy createStrategy(String category, String orderBy) {
        switch (orderBy) {
            case "priceRatio":
                return createStrategyByType(category, 1);
            case "df":
                return createStrategyByType(category, 2);
            case "exchange":
                return createStrategyByType(category, 3);
            case "amplitude":
                return createStrategyByType(category, 5);
            case "speed":
                return createStrategyByType(category, 4);
            case "volumeRatio":
                return createStrategyByType(category, 6);
            case "turnover":
                return createStrategyByType(category, 7);
            case "priceRatioD5":
                return createStrategyByType(category, 8);
            case "priceRatioD20":
                return createStrategyByType(category, 9);
            case "priceRatioD60":
                return createStrategyByType(category, 10);
            case "priceRatioY":
                return createStrategyByType(category, 11);
            case "priceRatioW52":
                return createStrategyByType(category, 16);
            case "df5":
                return createStrategyByType(category, 12);
            case "df20":
                return createStrategyByType(category, 13);
            case "df60":
                return createStrategyByType(category, 14);
            case "dfY":
                return createStrategyByType(category, 15);
            case "dfW52":
                return createStrategyByType(category, 17);
            case "netMainIn":
                return createStrategyByType(category, 18);
        }
        return null;
    }

    /**
     * Every number createStrategy produces, 1 through 18, has a case here; any other value returns
     * null.
     */
    private static AbstractIndicatorStrategy createStrategyByType(String category, int type) {
        switch (type) {
            case 1:
                return new BaseIncreaseStrategy(category);
            case 2:
                return new BaseDeclineStrategy(category);
            case 3:
                return new BaseExchangeRateStrategy(category);
            case 4:
                return new BaseRiseSpeedStrategy(category);
            case 5:
                return new BaseAmplitudeStrategy(category);
            case 6:
                return new BaseVolumeRatioStrategy(category);
            case 7:
                return new BaseTurnoverStrategy(category);
            case 8:
                return new BaseIncreaseDay5Strategy(category);
            case 9:
                return new BaseIncreaseDay20Strategy(category);
            case 10:
                return new BaseIncreaseDay60Strategy(category);
            case 11:
                return new BaseIncreaseNCZJStrategy(category);
            case 12:
                return new BaseDeclineDay5Strategy(category);
            case 13:
                return new BaseDeclineDay20Strategy(category);
            case 14:
                return new BaseDeclineDay60Strategy(category);
            case 15:
                return new BaseDeclineNCZJStrategy(category);
            case 16:
                return new BaseIncreaseW52Strategy(category);
            case 17:
                return new BaseDeclineW52Strategy(category);
            case 18:
                return new BaseNetMainInStrategy(category);
        }
        return null;
    }
}
