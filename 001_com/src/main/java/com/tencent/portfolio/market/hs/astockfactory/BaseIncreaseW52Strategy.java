package com.tencent.portfolio.market.hs.astockfactory;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

/**
 * Column set for a list sorted by 52-week change: that column is at index 2 and year-to-date
 * change takes slot 15.
 */
public class BaseIncreaseW52Strategy extends AbstractIndicatorStrategy {
    public BaseIncreaseW52Strategy(String title) {
        super(title);
    }
    @Override
    public void buildIndicators() {
        // Clearing first keeps a repeated build from appending a second set of 18 columns.
        indicators.clear();

        // Indexes run 0 to 17 with no gaps and must match list position; resetSettings refers to a
        // column by this number.
        indicators.add(new IndicatorsItem(0, "最新价", "price"));// 最新价
        indicators.add(new IndicatorsItem(1, "涨跌幅", "priceRatio"));// 涨跌幅
        indicators.add(new IndicatorsItem(2, "52周涨跌幅", "priceRatioW52"));// 52周涨跌幅
        indicators.add(new IndicatorsItem(3, "涨跌额", "priceChange"));// 涨跌额
        indicators.add(new IndicatorsItem(4, "换手率", "exchange"));// 换手率
        indicators.add(new IndicatorsItem(5, "5分钟涨速", "speed"));// 5分钟涨速
        indicators.add(new IndicatorsItem(6, "主力净流入", "netMainIn"));// 主力净流入
        indicators.add(new IndicatorsItem(7, "量比", "volumeRatio"));// 量比
        indicators.add(new IndicatorsItem(8, "振幅", "amplitude"));// 振幅
        indicators.add(new IndicatorsItem(9, "成交量(手)", "volume"));// 成交量(手)
        indicators.add(new IndicatorsItem(10, "成交额", "turnover"));// 成交额
        indicators.add(new IndicatorsItem(11, "市盈TTM", "peTTM"));// 市盈TTM
        indicators.add(new IndicatorsItem(12, "5日涨跌幅", "priceRatioD5"));// 5日涨跌幅
        indicators.add(new IndicatorsItem(13, "20日涨跌幅", "priceRatioD20"));// 20日涨跌幅
        indicators.add(new IndicatorsItem(14, "60日涨跌幅", "priceRatioD60"));// 60日涨跌幅
        indicators.add(new IndicatorsItem(15, "年初至今涨跌幅", "priceRatioY"));// 年初至今涨跌幅
        indicators.add(new IndicatorsItem(16, "流通市值", "circulatedMarketValue"));// 流通市值
        indicators.add(new IndicatorsItem(17, "总市值", "marketValue"));// 总市值
    }

    @Override
    public void resetSettings() {
        // Index 2 is the 52-week change column, so the default view sorts on it, largest first.
        this.sortColumn = 2;
        this.sortAscending = false;
    }

}
