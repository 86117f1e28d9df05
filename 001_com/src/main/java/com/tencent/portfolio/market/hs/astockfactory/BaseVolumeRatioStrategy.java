package com.tencent.portfolio.market.hs.astockfactory;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

/**
 * Indicator columns for a list ranked by volume ratio, which sits third right after price and
 * change percent.
 */
public class BaseVolumeRatioStrategy extends AbstractIndicatorStrategy {

    public BaseVolumeRatioStrategy(String strategyName) {
        super(strategyName);
    }

    @Override
    public void initIndicators() {
        // Cleared first so calling init again rebuilds the list instead of appending duplicate
        // columns.
        indicators.clear();
        // The first argument is the column index and matches the add order, so inserting a column
        // means renumbering every entry after it.
        indicators.add(new IndicatorsItem(0, "最新价", "price"));
        indicators.add(new IndicatorsItem(1, "涨跌幅", "priceRatio"));
        indicators.add(new IndicatorsItem(2, "量比", "volumeRatio"));
        indicators.add(new IndicatorsItem(3, "涨跌额", "priceChange"));
        indicators.add(new IndicatorsItem(4, "换手率", "exchange"));
        indicators.add(new IndicatorsItem(5, "5分钟涨速", "speed"));
        indicators.add(new IndicatorsItem(6, "主力净流入", "netMainIn"));
        indicators.add(new IndicatorsItem(7, "振幅", "amplitude"));
        indicators.add(new IndicatorsItem(8, "成交量(手)", "volume"));
        indicators.add(new IndicatorsItem(9, "成交额", "turnover"));
        indicators.add(new IndicatorsItem(10, "市盈TTM", "peTTM"));
        indicators.add(new IndicatorsItem(11, "5日涨跌幅", "priceRatioD5"));
        indicators.add(new IndicatorsItem(12, "20日涨跌幅", "priceRatioD20"));
        indicators.add(new IndicatorsItem(13, "60日涨跌幅", "priceRatioD60"));
        indicators.add(new IndicatorsItem(14, "年初至今涨跌幅", "priceRatioY"));
        indicators.add(new IndicatorsItem(15, "52周涨跌幅", "priceRatioW52"));
        indicators.add(new IndicatorsItem(16, "流通市值", "circulatedMarketValue"));
        indicators.add(new IndicatorsItem(17, "总市值", "marketValue"));
    }

    @Override
    public void initConfig() {
        // Sort mode 2 with sortDescending false; the meaning of both values is defined by
        // AbstractIndicatorStrategy, not here.
        sortMode = 2;
        sortDescending = false;
    }
}
