/*
 * Supplies a nine-column indicator layout that keeps the default field order and points the
 * initial sort at priceRatio with sortDesc set to true.
 */
package com.tencent.portfolio.market.us.factory;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

public class BaseDeclineStrategy extends AbstractIndicatorStrategy {

    public BaseDeclineStrategy(String marketSelected) {
        super(marketSelected);
    }

    @Override
    public void initIndicatorItems() {
        // Clearing first means a repeat call rebuilds the nine items instead of appending a second
        // copy.
        indicatorItems.clear();
        indicatorItems.add(new IndicatorsItem(0, "最新价", "price"));
        indicatorItems.add(new IndicatorsItem(1, "涨跌幅", "priceRatio"));
        indicatorItems.add(new IndicatorsItem(2, "涨跌额", "priceChange"));
        indicatorItems.add(new IndicatorsItem(3, "换手率", "exchange"));
        indicatorItems.add(new IndicatorsItem(4, "振幅", "amplitude"));
        indicatorItems.add(new IndicatorsItem(5, "成交量(股)", "volume"));
        indicatorItems.add(new IndicatorsItem(6, "市盈TTM", "peTTM"));
        indicatorItems.add(new IndicatorsItem(7, "市净率", "pn"));
        indicatorItems.add(new IndicatorsItem(8, "总市值", "marketValue"));
    }

    @Override
    public void initDisplayOptions() {
        // Index 1 matches the id and list position of the priceRatio item; this layout sets
        // sortDesc to true.
        sortIndex = 1;
        sortDesc  = true;
    }

}
