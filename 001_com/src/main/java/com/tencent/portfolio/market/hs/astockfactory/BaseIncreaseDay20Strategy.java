/*
 * Configures eighteen stock-list columns with the 20-day change key priceRatioD20 promoted to
 * number 2, and begins sorted on that number with sortDesc false. The key argument goes to
 * AbstractIndicatorStrategy, and nothing else is stored here.
 */
package com.tencent.portfolio.market.hs.astockfactory;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

public class BaseIncreaseDay20Strategy extends AbstractIndicatorStrategy {
    public BaseIncreaseDay20Strategy(String key) {
        super(key);
    }

    @Override
    public void initIndicatorItems() {
        // Emptying first stops repeat calls from stacking a second set of eighteen entries.
        indicatorItems.clear();
        indicatorItems.add(new IndicatorsItem(0, "最新价", "price"));
        indicatorItems.add(new IndicatorsItem(1, "涨跌幅", "priceRatio"));
        // priceRatioD20 sits at 12 in the baseline order and is 2 here. Baseline entries 2 to 11,
        // priceChange through priceRatioD5, therefore shift to 3 to 12, and entries 13 to 17 keep
        // their numbers.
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
        // Points at the priceRatioD20 number; sortDesc false matches the other Increase layout
        // shown.
        sortIndex = 2;
        sortDesc = false;
    }
}
