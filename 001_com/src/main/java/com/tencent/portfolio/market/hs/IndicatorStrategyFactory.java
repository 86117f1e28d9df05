/*
 * Turns a section key into a fresh strategy by way of a numeric id from 1 to 7; every call builds
 * a new instance.
 */
package com.tencent.portfolio.market.hs;

import androidx.annotation.IntRange;

/**
 * 根据当前指标key创建对应的策略实现
 */
class IndicatorStrategyFactory {

    static IndicatorStrategy createStrategy(String key) {
        // A null key throws NullPointerException from the string switch, and unknown keys return
        // null, which callers must handle. "df" selects the 跌幅 strategy even though its columns
        // use "zdf".
        switch (key) {
            case "zdf": return createStrategyById(1);
            case "df": return createStrategyById(2);
            case "hsl": return createStrategyById(3);
            case "zs": return createStrategyById(4);
            case "zf": return createStrategyById(5);
            case "lb": return createStrategyById(6);
            case "cje": return createStrategyById(7);
            default:
                return null;
        }
    }

    /**
     * Ids outside 1 to 7 return null.
     */
    private static IndicatorStrategy createStrategyById(@IntRange(from = 1, to = 7) int tableId) {
        switch (tableId) {
            case 1:   return new BaseIncreaseStrategy();
            case 2:   return new BaseDeclineStrategy();
            case 3:   return new BaseExchangeRateStrategy();
            case 4:   return new BaseRiseSpeedStrategy();
            case 5:   return new BaseAmplitudeStrategy();
            case 6:   return new BaseVolumeStrategy();
            case 7:   return new BaseCjeStrategy();
            default:  return null;
        }
    }
}
