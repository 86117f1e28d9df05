/*
 * Maps a string code to a strategy in two steps: the code becomes an int type, then the type
 * becomes a BjsIncreaseStrategy.
 */
package com.tencent.portfolio.market.hs.factory;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

public class BjsIndicatorStrategyFactory {
    public static AbstractIndicatorStrategy createStrategy(String strategyName, String xueQiu) {
        switch (xueQiu) {
            case "zf" :
                return createStrategyOfType(strategyName, 0x1);
        }
        // Any code other than "zf" yields null, so callers must check; a null code throws
        // NullPointerException in the string switch.
        return null;
    }

    private static AbstractIndicatorStrategy createStrategyOfType(String strategyName, int type) {
        switch (type) {
            case 0x1 :
                return new BjsIncreaseStrategy(strategyName);
        }
        return null;
    }
}
