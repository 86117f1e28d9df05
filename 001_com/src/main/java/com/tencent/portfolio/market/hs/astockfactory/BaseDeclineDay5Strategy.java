package com.tencent.portfolio.market.hs.astockfactory;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

/**
 * The 5-day decline strategy puts priceRatioD5 at index 2 and leaves it out further down, so each
 * key appears only once.
 */
public class BaseDeclineDay5Strategy extends AbstractIndicatorStrategy{

    public BaseDeclineDay5Strategy(String category) {
        super(category);
    }

    @Override
    public void buildIndicators() {
        // The list is cleared first so that a rebuild does not duplicate entries.
        indicatorsList.clear();
        indicatorsList.add(new IndicatorsItem(0, "最新价", "price"));
        indicatorsList.add(new IndicatorsItem(1, "涨跌幅", "priceRatio"));
        indicatorsList.add(new IndicatorsItem(2, "5日涨跌幅", "priceRatioD5"));
        indicatorsList.add(new IndicatorsItem(3, "涨跌额", "priceChange"));
        indicatorsList.add(new IndicatorsItem(4, "换手率", "exchange"));
        indicatorsList.add(new IndicatorsItem(5, "5分钟涨速", "speed"));
        indicatorsList.add(new IndicatorsItem(6, "主力净流入", "netMainIn"));
        indicatorsList.add(new IndicatorsItem(7, "量比", "volumeRatio"));
        indicatorsList.add(new IndicatorsItem(8, "振幅", "amplitude"));
        indicatorsList.add(new IndicatorsItem(9, "成交量(手)", "volume"));
        indicatorsList.add(new IndicatorsItem(10, "成交额", "turnover"));
        indicatorsList.add(new IndicatorsItem(11, "市盈TTM", "peTTM"));
        indicatorsList.add(new IndicatorsItem(12, "20日涨跌幅", "priceRatioD20"));
        indicatorsList.add(new IndicatorsItem(13, "60日涨跌幅", "priceRatioD60"));
        indicatorsList.add(new IndicatorsItem(14, "年初至今涨跌幅", "priceRatioY"));
        indicatorsList.add(new IndicatorsItem(15, "52周涨跌幅", "priceRatioW52"));
        indicatorsList.add(new IndicatorsItem(16, "流通市值", "circulatedMarketValue"));
        indicatorsList.add(new IndicatorsItem(17, "总市值", "marketValue"));
    }

    @Override
    public void setDefaults() {
        // Index 2 is priceRatioD5. Sorting ascending lists the biggest 5-day fallers first.
        defaultSortIndex = 2;
        sortAscending = true;
    }
}
