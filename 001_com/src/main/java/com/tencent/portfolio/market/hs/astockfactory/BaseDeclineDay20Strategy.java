/*
 * Indicator strategy reached through the "df20" key. It uses the same 18 columns as the amplitude
 * strategy, but puts the 20-day change at position 2 and moves amplitude to position 8, and it
 * starts sorted on position 2 with sortDesc true.
 */
package com.tencent.portfolio.market.hs.astockfactory;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

public class BaseDeclineDay20Strategy extends AbstractIndicatorStrategy{

    public BaseDeclineDay20Strategy(String category) {
        super(category);
    }

    @Override
    public void initIndicatorItems() {
        // Clearing first keeps repeated calls from duplicating columns. Item numbers run from 0 to
        // 17 in list order, and priceRatioD20 appears once, at position 2, rather than in the
        // later block of multi-day changes.
        indicatorItems.clear();
        indicatorItems.add(new IndicatorsItem(0, "最新价", "price"));
        indicatorItems.add(new IndicatorsItem(1, "涨跌幅", "priceRatio"));
        indicatorItems.add(new IndicatorsItem(2, "20日涨跌幅", "priceRatioD20"));
        indicatorItems.add(new IndicatorsItem(3, "涨跌额", "priceChange"));
        indicatorItems.add(new IndicatorsItem(4, "换手率", "exchange"));
        indicatorItems.add(new IndicatorsItem(5, "5分钟涨速", "speed"));
        indicatorItems.add(new IndicatorsItem(6, "主力净流入", "netMainIn"));
        indicatorItems.add(new IndicatorsItem(7, "量比", "volumeRatio"));
        indicatorItems.add(new IndicatorsItem(8, "振幅", "amplitude"));
        indicatorItems.add(new IndicatorsItem(9, "成交量(手)", "volume"));
        indicatorItems.add(new IndicatorsItem(10, "成交额", "turnover"));
        indicatorItems.add(new IndicatorsItem(11, "市盈TTM", "peTTM"));
        indicatorItems.add(new IndicatorsItem(12, "5日涨跌幅", "priceRatioD5"));
        indicatorItems.add(new IndicatorsItem(13, "60日涨跌幅", "priceRatioD60"));
        indicatorItems.add(new IndicatorsItem(14, "年初至今涨跌幅", "priceRatioY"));
        indicatorItems.add(new IndicatorsItem(15, "52周涨跌幅", "priceRatioW52"));
        indicatorItems.add(new IndicatorsItem(16, "流通市值", "circulatedMarketValue"));
        indicatorItems.add(new IndicatorsItem(17, "总市值", "marketValue"));
    }

    @Override
    public void initDisplayOptions() {
        // sortIndex 2 selects priceRatioD20, so it must change if that column moves.
        sortIndex = 2;
        sortDesc = true;
    }
}
