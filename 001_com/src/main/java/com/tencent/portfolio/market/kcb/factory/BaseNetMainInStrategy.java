package com.tencent.portfolio.market.kcb.factory;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

/**
 * Net main inflow ranking columns, with netMainIn moved to index 2 and volume counted in shares
 * rather than lots.
 */
public class BaseNetMainInStrategy extends AbstractIndicatorStrategy {
    public BaseNetMainInStrategy(String strategyName) {
        super(strategyName);
    }

    @Override
    public void initIndicators() {
        // Cleared first so a repeat init does not duplicate entries; indices must stay contiguous
        // with the add order.
        indicators.clear();
        indicators.add(new IndicatorsItem(0, "最新价", "price"));
        indicators.add(new IndicatorsItem(1, "涨跌幅", "priceRatio"));
        indicators.add(new IndicatorsItem(2, "主力净流入", "netMainIn"));
        indicators.add(new IndicatorsItem(3, "涨跌额", "priceChange"));
        indicators.add(new IndicatorsItem(4, "换手率", "exchange"));
        indicators.add(new IndicatorsItem(5, "5分钟涨速", "speed"));
        indicators.add(new IndicatorsItem(6, "量比", "volumeRatio"));
        indicators.add(new IndicatorsItem(7, "振幅", "amplitude"));
        indicators.add(new IndicatorsItem(8, "成交量(股)", "volume"));
        indicators.add(new IndicatorsItem(9, "成交额", "turnover"));
        indicators.add(new IndicatorsItem(10, "市盈TTM", "peTTM"));
        indicators.add(new IndicatorsItem(11, "流通市值", "circulatedMarketValue"));
        indicators.add(new IndicatorsItem(12, "总市值", "marketValue"));
    }

    @Override
    public void initConfig() {
        // Same sort settings as the volume ratio strategy.
        sortMode = 2;
        sortDescending = false;
    }
}
