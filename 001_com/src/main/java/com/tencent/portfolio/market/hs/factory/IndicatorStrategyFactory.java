/*
 * Turns a sort key into a new strategy whose default sort column matches it. "zdf" and "df" give
 * the two layouts sorted on column 1, while "hsl", "zs", "zf", "lb" and "cje" each give a layout
 * with that key in column 2. Every call builds a fresh instance.
 */
package com.tencent.portfolio.market.hs.factory;

public class IndicatorStrategyFactory {

    public static IndicatorStrategy createStrategy(String sortKeyId) {
        int type;
        // Switching on a null String throws NullPointerException, and any other unlisted key
        // returns null, so callers must check the result.
        switch (sortKeyId) {
            case "zdf":
                type = 1;
                break;
            case "df":
                type = 2;
                break;
            case "hsl":
                type = 3;
                break;
            case "zs":
                type = 4;
                break;
            case "zf":
                type = 5;
                break;
            case "lb":
                type = 6;
                break;
            case "cje":
                type = 7;
                break;
            default:
                return null;
        }
        return createStrategyByType(type);
    }

    private static IndicatorStrategy createStrategyByType(int type) {
        switch (type) {
            case 1: return new BaseIncreaseStrategy();
            case 2: return new BaseDeclineStrategy();
            case 3: return new BaseExchangeRateStrategy();
            case 4: return new BaseRiseSpeedStrategy();
            case 5: return new BaseAmplitudeStrategy();
            case 6: return new BaseVolumeStrategy();
            case 7: return new BaseCjeStrategy();
            default: return null;
        }
    }
}
