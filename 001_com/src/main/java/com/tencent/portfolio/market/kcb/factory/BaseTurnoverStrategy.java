/*
 * Builds the column layout used when ranking by turnover. initIndicatorItems fills the inherited
 * indicatorItems list with twelve entries, turnover third, and initDisplayOptions sets the
 * inherited sort fields that go with that column.
 */
package com.tencent.portfolio.market.kcb.factory;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

public class BaseTurnoverStrategy extends AbstractIndicatorStrategy {
    public BaseTurnoverStrategy(String marketType) {
        super(marketType);
    }
    
    @Override
    public void initIndicatorItems() {
        // Clearing first keeps a repeated call from adding a second copy of the entries. Each
        // item's first argument equals its position in the list, 0 through 11.
        indicatorItems.clear();
        indicatorItems.add(new IndicatorsItem(0,"最新价", "price"));
        indicatorItems.add(new IndicatorsItem(1,"涨跌幅", "priceRatio"));
        indicatorItems.add(new IndicatorsItem(2,"成交额", "turnover"));
        indicatorItems.add(new IndicatorsItem(3,"涨跌额", "priceChange"));
        indicatorItems.add(new IndicatorsItem(4,"换手率", "exchange"));
        indicatorItems.add(new IndicatorsItem(5,"5分钟涨速", "speed"));
        indicatorItems.add(new IndicatorsItem(6,"量比", "volumeRatio"));
        indicatorItems.add(new IndicatorsItem(7,"振幅", "amplitude"));
        indicatorItems.add(new IndicatorsItem(8,"成交量(股)", "volume"));
        indicatorItems.add(new IndicatorsItem(9,"市盈TTM", "peTTM"));
        indicatorItems.add(new IndicatorsItem(10,"流通市值", "circulatedMarketValue"));
        indicatorItems.add(new IndicatorsItem(11,"总市值", "marketValue"));

    }
    
    @Override
    public void initDisplayOptions() {
        // Index 2 matches the turnover entry's number above; sortDesc is false.
        sortIndex = 2;
        sortDesc = false;
    }
}
