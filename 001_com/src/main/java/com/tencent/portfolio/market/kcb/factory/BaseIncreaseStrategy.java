/*
 * Builds the column layout used when ranking by priceRatio. initIndicatorItems fills the inherited
 * indicatorItems list with twelve entries, and initDisplayOptions selects priceRatio for sorting,
 * with sortDesc false.
 */
package com.tencent.portfolio.market.kcb.factory;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

public class BaseIncreaseStrategy extends AbstractIndicatorStrategy {
    public BaseIncreaseStrategy(String marketType) {
        super(marketType);
    }
    
    @Override
    public void initIndicatorItems() {
        // Clearing first means a repeated call leaves exactly twelve entries instead of appending
        // duplicates. Each item's first argument equals its list position, 0 to 11.
        indicatorItems.clear();
        indicatorItems.add(new IndicatorsItem(0,"最新价", "price"));
        indicatorItems.add(new IndicatorsItem(1,"涨跌幅", "priceRatio"));
        indicatorItems.add(new IndicatorsItem(2,"涨跌额", "priceChange"));
        indicatorItems.add(new IndicatorsItem(3,"换手率", "exchange"));
        indicatorItems.add(new IndicatorsItem(4,"5分钟涨速", "speed"));
        indicatorItems.add(new IndicatorsItem(5,"量比", "volumeRatio"));
        indicatorItems.add(new IndicatorsItem(6,"振幅", "amplitude"));
        indicatorItems.add(new IndicatorsItem(7,"成交量(股)", "volume"));
        indicatorItems.add(new IndicatorsItem(8,"成交额", "turnover"));

        indicatorItems.add(new IndicatorsItem(9,"市盈TTM", "peTTM"));
        indicatorItems.add(new IndicatorsItem(10,"流通市值", "circulatedMarketValue"));
        indicatorItems.add(new IndicatorsItem(11,"总市值", "marketValue"));
    }
    
    @Override
    public void initDisplayOptions() {
        // Index 1 is the priceRatio entry. BaseDeclineStrategy uses the same index with sortDesc
        // true, so the sortDesc value is the only thing separating the two layouts' sort settings.
        sortIndex = 1;
        sortDesc = false;
    }
}
