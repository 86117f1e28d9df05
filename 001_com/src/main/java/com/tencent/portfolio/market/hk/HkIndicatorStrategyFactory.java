/*
 * Turns an indicator key into a new strategy object in two steps: forIndicator maps the key to a
 * number from 1 to 8, and createByType builds the matching Base strategy with parentType as its
 * constructor argument. A new instance is made on every call, and an unrecognised key gives null,
 * so callers must check the result.
 */
package com.tencent.portfolio.market.hk;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

public class HkIndicatorStrategyFactory {

    public static AbstractIndicatorStrategy forIndicator(String parentType, String indicator) {
        // A switch on a String throws NullPointerException when indicator is null, rather than
        // reaching default.
        switch (indicator) {
            case "priceRatio":
                return createByType(parentType, 1);
            case "df":
                return createByType(parentType, 2);
            case "exchange":
                return createByType(parentType, 3);
            case "peTTM":
                return createByType(parentType, 4);
            case "amplitude":
                return createByType(parentType, 5);
            case "volumeRatio":
                return createByType(parentType, 6);
            case "turnover":
                return createByType(parentType, 7);
            case "hot":
                return createByType(parentType, 8);
            default:
                return null;
        }
    }

    private static AbstractIndicatorStrategy createByType(String parentType, int type) {
        switch (type) {
            case 1:
                return new BaseIncreaseStrategy(parentType);
            case 2:
                return new BaseDeclineStrategy(parentType);
            case 3:
                return new BaseExchangeRateStrategy(parentType);
            case 4:
                return new BasePeTtmStrategy(parentType);
            case 5:
                return new BaseAmplitudeStrategy(parentType);
            case 6:
                return new BaseVolumeStrategy(parentType);
            case 7:
                return new BaseTurnoverStrategy(parentType);
            case 8:
                return new BaseHotStrategy(parentType);
            // Never reached from forIndicator, which passes only 1 to 8.
            default:
                return null;
        }
    }

}
