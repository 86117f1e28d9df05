/*
 * Builds a thirteen-entry indicator list keyed by field names such as price, netMainIn and
 * volumeRatio, and sets the inherited sort index to the netMainIn entry.
 */
package com.tencent.portfolio.market.kcb.factory;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

public class BaseNetMainInStrategy extends AbstractIndicatorStrategy {
    public BaseNetMainInStrategy(String strategyName) {
        super(strategyName);
    }

    @Override
    public void initIndicatorItems() {
        // Clearing before adding makes a second call replace, not duplicate, the entries.
        indicatorItems.clear();
        indicatorItems.add(new IndicatorsItem(0, "最新价", "price"));
        indicatorItems.add(new IndicatorsItem(1, "涨跌幅", "priceRatio"));
        indicatorItems.add(new IndicatorsItem(2, "主力净流入", "netMainIn"));
        indicatorItems.add(new IndicatorsItem(3, "涨跌额", "priceChange"));
        indicatorItems.add(new IndicatorsItem(4, "换手率", "exchange"));
        indicatorItems.add(new IndicatorsItem(5, "5分钟涨速", "speed"));
        indicatorItems.add(new IndicatorsItem(6, "量比", "volumeRatio"));
        indicatorItems.add(new IndicatorsItem(7, "振幅", "amplitude"));
        // The volume label's unit text differs from the eighteen-entry set in
        // BaseVolumeRatioStrategy, while the field key stays "volume".
        indicatorItems.add(new IndicatorsItem(8, "成交量(股)", "volume"));
        indicatorItems.add(new IndicatorsItem(9, "成交额", "turnover"));
        indicatorItems.add(new IndicatorsItem(10, "市盈TTM", "peTTM"));
        indicatorItems.add(new IndicatorsItem(11, "流通市值", "circulatedMarketValue"));
        indicatorItems.add(new IndicatorsItem(12, "总市值", "marketValue"));
    }

    @Override
    public void initDisplayOptions() {
        // Index 2 is netMainIn here because entries are numbered by list position; reordering the
        // adds shifts which key this picks.
        sortIndex = 2;
        sortDesc = false;
    }
}
