/*
 * Maps a strategy type name to an indicator strategy. "default" resolves to version 1, which
 * builds a BaseDefaultStrategy, and any other type or version yields null.
 */
package com.tencent.portfolio.market.wh.factory;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

/**
 * 指标策略工厂类
 */
public class WhIndicatorStrategyFactory {

    public static AbstractIndicatorStrategy createStrategy(String currentVersionTag, String strategyType) {
        switch (strategyType) {
            case "default":
                return createStrategy(currentVersionTag, 1);
            default:
                return null;
        }
    }

    private static AbstractIndicatorStrategy createStrategy(String currentVersionTag,int version) {
        switch (version) {
            case 1:
                // The version tag, not the type name, becomes the strategy's constructor argument.
                return new BaseDefaultStrategy(currentVersionTag);
            default:
                return null;
        }
    }
}
