/*
 * Fills the inherited indicatorItems list with twelve items, each built from a position 0 to 11, a
 * Chinese label and a field key, with amplitude placed third at position 2. It then sets the
 * inherited default sort to that same position 2, not marked descending.
 */
package com.tencent.portfolio.market.hk;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

public class BaseAmplitudeStrategy extends AbstractIndicatorStrategy {
    public BaseAmplitudeStrategy(String marketType) {
        super(marketType);
    }

    @Override
    public void initIndicatorItems() {
        // Clearing first keeps repeated calls from appending a second set of twelve items.
        indicatorItems.clear();
        indicatorItems.add(new IndicatorsItem(0, "最新价", "price"));
        indicatorItems.add(new IndicatorsItem(1, "涨跌幅", "priceRatio"));
        indicatorItems.add(new IndicatorsItem(2, "振幅", "amplitude"));
        indicatorItems.add(new IndicatorsItem(3, "涨跌额", "priceChange"));
        indicatorItems.add(new IndicatorsItem(4, "换手率", "exchange"));
        indicatorItems.add(new IndicatorsItem(5, "量比", "volumeRatio"));
        indicatorItems.add(new IndicatorsItem(6, "成交量(股)", "volume"));
        indicatorItems.add(new IndicatorsItem(7, "成交额", "turnover"));
        indicatorItems.add(new IndicatorsItem(8, "市盈TTM", "peTTM"));
        indicatorItems.add(new IndicatorsItem(9, "市净率", "pn"));
        indicatorItems.add(new IndicatorsItem(10, "流通市值", "circulatedMarketValue"));
        indicatorItems.add(new IndicatorsItem(11, "总市值", "marketValue"));
    }

    @Override
    public void initDisplayOptions() {
        // sortIndex 2 equals the position given to the amplitude item above.
        sortIndex = 2;
        sortDesc = false;
    }
}
