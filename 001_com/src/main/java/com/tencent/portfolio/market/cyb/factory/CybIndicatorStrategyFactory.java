/*
 * Turns a market id string into one of seven indicator strategies in two steps. An id is first
 * mapped to a number from 1 to 7, then that number selects a new strategy built with blockName.
 * Each call returns a fresh instance, or null for an unknown id.
 */
package com.tencent.portfolio.market.cyb.factory;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

public class CybIndicatorStrategyFactory {
    public static AbstractIndicatorStrategy createStrategy(String blockName, String marketId) {
        // A null marketId makes this String switch throw NullPointerException. Example: "turnover"
        // gives 7, which builds a BaseTurnoverStrategy.
        switch (marketId) {
            // "df" is the only id here that is not also an item key; it selects the decline
            // strategy.
            case "df":
                return createStrategyByIndex(blockName, 2);
            case "priceRatio":
                return createStrategyByIndex(blockName, 1);
            case "turnover":
                return createStrategyByIndex(blockName, 7);
            case "exchange":
                return createStrategyByIndex(blockName, 3);
            case "speed":
                return createStrategyByIndex(blockName, 4);
            case "volumeRatio":
                return createStrategyByIndex(blockName, 6);
            case "amplitude":
                return createStrategyByIndex(blockName, 5);
            default:
                return null;
        }
    }

    /**
     * blockName becomes the constructor's marketType argument. createStrategy passes only 1 to 7,
     * so the final null return is never reached from there.
     */
    private static AbstractIndicatorStrategy createStrategyByIndex(String blockName, int index) {
        switch (index) {
            case 1:
                return new BaseIncreaseStrategy(blockName);
            case 2:
                return new BaseDeclineStrategy(blockName);
            case 3:
                return new BaseExchangeRateStrategy(blockName);
            case 4:
                return new BaseRiseSpeedStrategy(blockName);
            case 5:
                return new BaseAmplitudeStrategy(blockName);
            case 6:
                return new BaseVolumeRatioStrategy(blockName);
            case 7:
                return new BaseTurnoverStrategy(blockName);
            default:
                break;
        }
        return null;
    }
}
