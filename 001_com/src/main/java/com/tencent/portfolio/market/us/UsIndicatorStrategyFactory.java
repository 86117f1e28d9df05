/*
 * Turns an indicator key into a US ranking strategy: six known keys map to type codes, and
 * createByType builds the matching class with usType as its name.
 */
package com.tencent.portfolio.market.us;

import androidx.annotation.IntRange;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

public class UsIndicatorStrategyFactory {
    /**
     * Unknown keys return null; a null key throws NullPointerException, as a String switch
     * dereferences it.
     */
    public static AbstractIndicatorStrategy createByIndicator(String usType, String key) {
        switch (key) {
            case "priceRatio":
                //涨幅榜
                return createByType(usType, 1);
            // The decline list has its own key, df, since it reuses the priceRatio column sorted
            // with sortDesc set.
            case "df":
                //跌幅榜
                return createByType(usType, 2);
            case "exchange":
                //换手率
                return createByType(usType, 3);
            case "peTTM":
                //市盈TTM
                return createByType(usType, 4);
            case "amplitude":
                //振幅
                return createByType(usType, 5);
            case "marketValue":
                //总市值
                return createByType(usType, 7);
        }
        return null;
    }

    /**
     * Codes with no case, such as 6, return null; type 7 builds a market value strategy.
     */
    private static AbstractIndicatorStrategy createByType(String usType, @IntRange(from = 1L, to = 7L) int type) {
        switch (type) {
            case 1:
                //涨幅榜
                return new BaseIncreaseStrategy(usType);
            case 2:
                //跌幅榜
                return new BaseDeclineStrategy(usType);
            case 3:
                //换手率
                return new BaseExchangeRateStrategy(usType);
            case 4:
                //市盈TTM
                return new BasePeTtmStrategy(usType);
            case 5:
                //振幅
                return new BaseAmplitudeStrategy(usType);
            case 7:
                //总市值
                return new BaseMarketValueStrategy(usType);
        }
        return null;
    }
}
