/*
 * Gives a three-entry indicator set (price, priceRatio, priceChange) and selects entry 1,
 * priceRatio, as the sort index.
 */
package com.tencent.portfolio.market.hs.factory;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

/**
 * Package-private, so code outside this package reaches it through BjsIndicatorStrategyFactory.
 */
class BjsIncreaseStrategy extends AbstractIndicatorStrategy {


    public BjsIncreaseStrategy(String strategyName) {
        super(strategyName);
    }

    @Override
    public void initIndicatorItems() {
        indicatorItems.clear();
        indicatorItems.add(new IndicatorsItem(0, "最新价", "price"));
        indicatorItems.add(new IndicatorsItem(1, "涨跌幅", "priceRatio"));
        indicatorItems.add(new IndicatorsItem(2, "涨跌额", "priceChange"));
    }

    @Override
    public void initDisplayOptions() {
        sortIndex = 1;
        sortDesc = false;
    }
}
