/*
 * Maps an indicator key to a layout strategy in two steps. createStrategy turns the key into a
 * numeric type code, and createStrategyOfType builds the matching Base strategy class with the
 * given market type. Each call returns a new instance, and any key outside the seven listed cases
 * yields null, which callers must check for.
 */
package com.tencent.portfolio.market.kcb.factory;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

/**
 * 指标策略工厂类
 *
 * 根据不同的行情类型和指标类型，创建不同的指标策略
 */

public class KcbIndicatorStrategyFactory {
    

    
    /**
     * 根据指标类型创建对应的策略
     *
     * @param marketType   行情类型
     * @param indicatorKey 指标key
     * @return 对应的指标策略实例
     */
    public static AbstractIndicatorStrategy createStrategy(String marketType, String indicatorKey) {
        // Switching on a String throws NullPointerException when indicatorKey is null. For
        // example, "speed" gives code 4, which builds a BaseRiseSpeedStrategy, and "df" gives code
        // 2, the BaseDeclineStrategy whose sortDesc is true.
        switch (indicatorKey) {
            case "priceRatio":
                return createStrategyOfType(marketType, 1);
            case "df":
                return createStrategyOfType(marketType, 2);
            case "exchange":
                return createStrategyOfType(marketType, 3);
            case "amplitude":
                return createStrategyOfType(marketType, 5);
            case "volumeRatio":
                return createStrategyOfType(marketType, 6);
            case "speed":
                return createStrategyOfType(marketType, 4);
            case "turnover":
                return createStrategyOfType(marketType, 7);
            default:
                return null;
        }
    }
    
    /**
     * 根据策略类型创建对应的策略
     *
     * @param marketType   行情类型
     * @param strategyType 策略类型
     * @return 对应的指标策略实例
     */
    private static AbstractIndicatorStrategy createStrategyOfType(String marketType, int strategyType) {
        // The codes run from 1 to 7, one per strategy class, and any other value returns null.
        switch (strategyType) {
            case 1:
                return new BaseIncreaseStrategy(marketType);
            case 2:
                return new BaseDeclineStrategy(marketType);
            case 3:
                return new BaseExchangeRateStrategy(marketType);
            case 4:
                return new BaseRiseSpeedStrategy(marketType);
            case 5:
                return new BaseAmplitudeStrategy(marketType);
            case 6:
                return new BaseVolumeRatioStrategy(marketType);
            case 7:
                return new BaseTurnoverStrategy(marketType);
            default:
                return null;
        }
    }
    
}
