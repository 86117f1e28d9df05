/*
 * Supplies the twelve indicator columns for a list of rising stocks, led by price and change
 * ratio. It also sets the inherited sort fields to the change-ratio item with sortDesc false.
 */
package com.tencent.portfolio.market.cyb.factory;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

public class BaseIncreaseStrategy extends AbstractIndicatorStrategy {

    public BaseIncreaseStrategy(String marketType) {
        super(marketType);
    }

    @Override
    public void initIndicatorItems() {
        // Clearing first means a repeated call rebuilds the list rather than appending another
        // twelve items.
        indicatorItems.clear();
        indicatorItems.add(new IndicatorsItem(0,"最新价", "price"));
        indicatorItems.add(new IndicatorsItem(1,"涨跌幅", "priceRatio"));
        indicatorItems.add(new IndicatorsItem(2,"涨跌额", "priceChange"));
        indicatorItems.add(new IndicatorsItem(3,"换手率", "exchange"));
        indicatorItems.add(new IndicatorsItem(4,"5分钟涨速", "speed"));
        indicatorItems.add(new IndicatorsItem(5,"量比", "volumeRatio"));
        indicatorItems.add(new IndicatorsItem(6,"振幅", "amplitude"));
        indicatorItems.add(new IndicatorsItem(7,"成交量(手)", "volume"));
        indicatorItems.add(new IndicatorsItem(8,"成交额", "turnover"));
        indicatorItems.add(new IndicatorsItem(9,"市盈TTM", "peTTM"));
        indicatorItems.add(new IndicatorsItem(10,"流通市值", "circulatedMarketValue"));
        indicatorItems.add(new IndicatorsItem(11,"总市值","marketValue"));
    }

    @Override
    public void initDisplayOptions() {
        // 1 is the change-ratio item's index; BaseDeclineStrategy uses the same item order and
        // index but sets sortDesc to true.
        sortIndex = 1;
        sortDesc = false;
    }
}
