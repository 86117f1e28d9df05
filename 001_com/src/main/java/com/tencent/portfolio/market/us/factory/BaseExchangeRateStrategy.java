/*
 * Supplies a nine-column indicator layout in which exchange (turnover rate) moves up to third
 * place, and points the initial sort at that column.
 */
package com.tencent.portfolio.market.us.factory;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

public class BaseExchangeRateStrategy extends AbstractIndicatorStrategy {

    public BaseExchangeRateStrategy(String marketSelected) {
        super(marketSelected);
    }

    @Override
    public void initIndicatorItems() {
        // Clearing first means a repeat call rebuilds the nine items instead of appending a second
        // copy.
        indicatorItems.clear();
        indicatorItems.add(new IndicatorsItem(0, "最新价", "price"));
        indicatorItems.add(new IndicatorsItem(1, "涨跌幅", "priceRatio"));
        indicatorItems.add(new IndicatorsItem(2, "换手率", "exchange"));
        indicatorItems.add(new IndicatorsItem(3, "涨跌额", "priceChange"));
        indicatorItems.add(new IndicatorsItem(4, "振幅", "amplitude"));
        indicatorItems.add(new IndicatorsItem(5, "成交量(股)", "volume"));
        indicatorItems.add(new IndicatorsItem(6, "市盈TTM", "peTTM"));
        indicatorItems.add(new IndicatorsItem(7, "市净率", "pn"));
        indicatorItems.add(new IndicatorsItem(8, "总市值", "marketValue"));
    }

    @Override
    public void initDisplayOptions() {
        // Index 2 matches the id and list position of the exchange item added above; sortDesc
        // stays false.
        sortIndex = 2;
        sortDesc  = false;
    }

}
