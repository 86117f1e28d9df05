/*
 * Builds the column layout used when ranking a market by amplitude. initIndicatorItems fills the
 * inherited indicatorItems list with twelve entries, with amplitude third, and initDisplayOptions
 * sets the inherited sort fields.
 */
package com.tencent.portfolio.market.kcb.factory;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

public class BaseAmplitudeStrategy extends AbstractIndicatorStrategy {
    public BaseAmplitudeStrategy(String marketType) {
        super(marketType);
    }
    
    @Override
    public void initIndicatorItems() {
        // Clearing first means a repeated call rebuilds the twelve entries instead of appending a
        // second copy. Each item's first argument equals its position in the list, from 0 to 11.
        indicatorItems.clear();
        indicatorItems.add(new IndicatorsItem(0,"最新价", "price"));
        indicatorItems.add(new IndicatorsItem(1,"涨跌幅", "priceRatio"));
        indicatorItems.add(new IndicatorsItem(2,"振幅", "amplitude"));
        indicatorItems.add(new IndicatorsItem(3,"换手率", "exchange"));
        indicatorItems.add(new IndicatorsItem(4,"涨跌额", "priceChange"));
        indicatorItems.add(new IndicatorsItem(5,"5分钟涨速", "speed"));
        indicatorItems.add(new IndicatorsItem(6,"量比", "volumeRatio"));
        indicatorItems.add(new IndicatorsItem(7,"成交量(股)", "volume"));
        indicatorItems.add(new IndicatorsItem(8,"成交额", "turnover"));
        indicatorItems.add(new IndicatorsItem(9,"市盈TTM", "peTTM"));
        indicatorItems.add(new IndicatorsItem(10,"流通市值", "circulatedMarketValue"));
        indicatorItems.add(new IndicatorsItem(11,"总市值", "marketValue"));
    }
    
    @Override
    public void initDisplayOptions() {
        // Index 2 is the number carried by the amplitude entry above; sortDesc stays false.
        sortIndex = 2;
        sortDesc = false;
    }
}
