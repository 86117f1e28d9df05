package com.tencent.portfolio.market.cyb.factory;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

/**
 * Column set for lists sorted by main net inflow; each item pairs a display position with a label
 * and a field key.
 */
public class BaseNetMainInStrategy extends AbstractIndicatorStrategy {
    public BaseNetMainInStrategy(String currentStrategy) {
        super(currentStrategy);
    }

    @Override
    public void initIndicators() {
        // Cleared first so a repeated call does not duplicate the columns.
        indicators.clear();
        indicators.add(new AbstractIndicatorStrategy.IndicatorsItem(0, "最新价", "price"));
        indicators.add(new AbstractIndicatorStrategy.IndicatorsItem(1, "涨跌幅", "priceRatio"));
        indicators.add(new AbstractIndicatorStrategy.IndicatorsItem(2, "主力净流入", "netMainIn"));
        indicators.add(new AbstractIndicatorStrategy.IndicatorsItem(3, "涨跌额", "priceChange"));
        indicators.add(new AbstractIndicatorStrategy.IndicatorsItem(4, "换手率", "exchange"));
        indicators.add(new AbstractIndicatorStrategy.IndicatorsItem(5, "5分钟涨速", "speed"));
        indicators.add(new AbstractIndicatorStrategy.IndicatorsItem(6, "量比", "volumeRatio"));
        indicators.add(new AbstractIndicatorStrategy.IndicatorsItem(7, "振幅", "amplitude"));
        indicators.add(new AbstractIndicatorStrategy.IndicatorsItem(8, "成交量(手)", "volume"));
        indicators.add(new AbstractIndicatorStrategy.IndicatorsItem(9, "成交额", "turnover"));
        indicators.add(new AbstractIndicatorStrategy.IndicatorsItem(10, "市盈TTM", "peTTM"));
        indicators.add(new AbstractIndicatorStrategy.IndicatorsItem(11, "流通市值", "circulatedMarketValue"));
        indicators.add(new AbstractIndicatorStrategy.IndicatorsItem(12, "总市值", "marketValue"));
    }

    @Override
    public void resetState() {
        // Default sort index 2 selects the net main inflow column, ordered from largest to
        // smallest.
        this.sortIndex = 2;
        this.sortAscending = false;
    }
}
