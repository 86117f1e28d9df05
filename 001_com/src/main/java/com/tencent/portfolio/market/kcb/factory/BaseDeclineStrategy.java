/*
 * Builds the column layout used when the indicator key is "df". initIndicatorItems fills the
 * inherited indicatorItems list with twelve entries, and initDisplayOptions sets the inherited
 * sort fields to a descending order.
 */
package com.tencent.portfolio.market.kcb.factory;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

public class BaseDeclineStrategy extends AbstractIndicatorStrategy {
    public BaseDeclineStrategy(String marketType) {
        super(marketType);
    }
    
    @Override
    public void initIndicatorItems() {
        // Clearing first keeps a repeated call from stacking a second copy of the entries. Each
        // item's first argument matches its list position, 0 through 11, with priceRatio at 1.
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
        // Same index 1 as BaseIncreaseStrategy, which is the priceRatio entry; only sortDesc
        // differs, true here and false there.
        sortIndex = 1;
        sortDesc = true;
    }
}
