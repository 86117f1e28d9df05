/*
 * Supplies a nine-column indicator layout in which marketValue moves from last place to third, and
 * points the initial sort at that column.
 */
package com.tencent.portfolio.market.us.factory;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

public class BaseMarketValueStrategy extends AbstractIndicatorStrategy {

    public BaseMarketValueStrategy(String marketSelected) {
        super(marketSelected);
    }

    @Override
    public void initIndicatorItems() {
        // Clearing first means a repeat call rebuilds the nine items instead of appending a second
        // copy.
        indicatorItems.clear();
        indicatorItems.add(new IndicatorsItem(0, "最新价", "price"));
        indicatorItems.add(new IndicatorsItem(1, "涨跌幅", "priceRatio"));
        indicatorItems.add(new IndicatorsItem(2, "总市值", "marketValue"));
        indicatorItems.add(new IndicatorsItem(3, "涨跌额", "priceChange"));
        indicatorItems.add(new IndicatorsItem(4, "换手率", "exchange"));
        indicatorItems.add(new IndicatorsItem(5, "振幅", "amplitude"));
        indicatorItems.add(new IndicatorsItem(6, "成交量(股)", "volume"));
        indicatorItems.add(new IndicatorsItem(7, "市盈TTM", "peTTM"));
        indicatorItems.add(new IndicatorsItem(8, "市净率", "pn"));
    }

    @Override
    public void initDisplayOptions() {
        // Index 2 matches the id and list position of the marketValue item added above; sortDesc
        // stays false.
        sortIndex = 2;
        sortDesc  = false;
    }

}
