/*
 * Supplies the twelve indicator columns for a ranking by the exchange item, which is placed third
 * after price and change ratio. It also sets the inherited sort fields to that item with sortDesc
 * false.
 */
package com.tencent.portfolio.market.cyb.factory;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

public class BaseExchangeRateStrategy extends AbstractIndicatorStrategy {
    public BaseExchangeRateStrategy(String marketType) {
        super(marketType);
    }

    @Override
    public void initIndicatorItems() {
        // Clearing first means a repeated call rebuilds the list rather than appending a second
        // copy of the items.
        indicatorItems.clear();
        indicatorItems.add(new IndicatorsItem(0, "最新价", "price"));
        indicatorItems.add(new IndicatorsItem(1, "涨跌幅", "priceRatio"));
        indicatorItems.add(new IndicatorsItem(2, "换手率", "exchange"));
        indicatorItems.add(new IndicatorsItem(3, "涨跌额", "priceChange"));
        indicatorItems.add(new IndicatorsItem(4, "5分钟涨速", "speed"));
        indicatorItems.add(new IndicatorsItem(5, "量比", "volumeRatio"));
        indicatorItems.add(new IndicatorsItem(6, "振幅", "amplitude"));
        indicatorItems.add(new IndicatorsItem(7, "成交量(手)", "volume"));
        indicatorItems.add(new IndicatorsItem(8, "成交额", "turnover"));
        indicatorItems.add(new IndicatorsItem(9, "市盈TTM", "peTTM"));
        indicatorItems.add(new IndicatorsItem(10, "流通市值", "circulatedMarketValue"));
        indicatorItems.add(new IndicatorsItem(11, "总市值", "marketValue"));
    }

    @Override
    public void initDisplayOptions() {
        // 2 matches the index of the exchange item above, so the two must be kept in step if the
        // list is reordered.
        sortIndex = 2;
        sortDesc = false;
    }

}
