/*
 * Turns an indicator key into a newly built strategy in two steps. getStrategyByIndicator maps the
 * key to a type number from 1 to 7, and createStrategyByType maps that number to one of seven
 * strategy classes. Every class receives the same report name. Nothing is cached, so each call
 * returns a new instance or null.
 */
package com.tencent.portfolio.market.kcb;

import androidx.annotation.IntRange;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

public class KcbIndicatorStrategyFactory {
    public static AbstractIndicatorStrategy getStrategyByIndicator(String reportName,String indicatorsName){
        AbstractIndicatorStrategy strategy = null;
        // A null indicatorsName throws NullPointerException in this string switch. An unlisted key
        // falls to default, so the method returns null. For example, "amplitude" becomes type 5,
        // which builds BaseAmplitudeStrategy.
        switch (indicatorsName){
            case "priceRatio":
                strategy = createStrategyByType(reportName,1);
                break;
            // "df" is the key that selects the decline strategy, type 2.
            case "df":
                strategy = createStrategyByType(reportName,2);
                break;
            case "exchange":
                strategy = createStrategyByType(reportName,3);
                break;
            case "amplitude":
                strategy = createStrategyByType(reportName,5);
                break;
            case "volumeRatio":
                strategy = createStrategyByType(reportName,6);
                break;
            // Type numbers do not follow case order: speed is 4 and amplitude is 5.
            case "speed":
                strategy = createStrategyByType(reportName,4);
                break;
            case "turnover":
                strategy = createStrategyByType(reportName,7);
                break;
            default:
        }
        return strategy;
    }

    private static AbstractIndicatorStrategy createStrategyByType(String reportName, @IntRange(from = 1, to = 7) int type){
        AbstractIndicatorStrategy strategy = null;
        switch (type){
            case 1:
                strategy = new BaseIncreaseStrategy(reportName);
                break;
            case 2:
                strategy = new BaseDeclineStrategy(reportName);
                break;
            case 3:
                strategy = new BaseExchangeRateStrategy(reportName);
                break;
            case 4:
                strategy = new BaseRiseSpeedStrategy(reportName);
                break;
            case 5:
                strategy = new BaseAmplitudeStrategy(reportName);
                break;
            case 6:
                strategy = new BaseVolumeRatioStrategy(reportName);
                break;
            case 7:
                strategy = new BaseTurnoverStrategy(reportName);
                break;
            default:
        }
        return strategy;
    }
}
