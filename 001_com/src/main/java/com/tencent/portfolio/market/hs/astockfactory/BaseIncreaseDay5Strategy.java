/*
 * Defines eighteen columns for a stock ranking in which the 5-day change priceRatioD5 is brought
 * forward to number 2. It starts with sort number 2 and sortDesc false, and the constructor does
 * nothing beyond giving its key to AbstractIndicatorStrategy.
 */
package com.tencent.portfolio.market.hs.astockfactory;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

public class BaseIncreaseDay5Strategy extends AbstractIndicatorStrategy {
    public BaseIncreaseDay5Strategy(String key) {
        super(key);
    }

    @Override
    public void initIndicatorItems() {
        // The clear keeps the list at exactly eighteen items however many times this runs.
        indicatorItems.clear();
        indicatorItems.add(new IndicatorsItem(0, "最新价", "price"));
        indicatorItems.add(new IndicatorsItem(1, "涨跌幅", "priceRatio"));
        // Baseline slot 11 moves to 2, so baseline entries 2 to 10, priceChange through peTTM,
        // shift to 3 to 11, and entries 12 onward keep their numbers.
        indicatorItems.add(new IndicatorsItem(2, "5日涨跌幅", "priceRatioD5"));
        indicatorItems.add(new IndicatorsItem(3, "涨跌额", "priceChange"));
        indicatorItems.add(new IndicatorsItem(4, "换手率", "exchange"));
        indicatorItems.add(new IndicatorsItem(5, "5分钟涨速", "speed"));
        indicatorItems.add(new IndicatorsItem(6, "主力净流入", "netMainIn"));
        indicatorItems.add(new IndicatorsItem(7, "量比", "volumeRatio"));
        indicatorItems.add(new IndicatorsItem(8, "振幅", "amplitude"));
        indicatorItems.add(new IndicatorsItem(9, "成交量(手)", "volume"));
        indicatorItems.add(new IndicatorsItem(10, "成交额", "turnover"));
        indicatorItems.add(new IndicatorsItem(11, "市盈TTM", "peTTM"));
        indicatorItems.add(new IndicatorsItem(12, "20日涨跌幅", "priceRatioD20"));
        indicatorItems.add(new IndicatorsItem(13, "60日涨跌幅", "priceRatioD60"));
        indicatorItems.add(new IndicatorsItem(14, "年初至今涨跌幅", "priceRatioY"));
        indicatorItems.add(new IndicatorsItem(15, "52周涨跌幅", "priceRatioW52"));
        indicatorItems.add(new IndicatorsItem(16, "流通市值", "circulatedMarketValue"));
        indicatorItems.add(new IndicatorsItem(17, "总市值", "marketValue"));
    }

    @Override
    public void initDisplayOptions() {
        // Must name the same number as the priceRatioD5 item; change the two together if the list
        // is reordered.
        sortIndex = 2;
        sortDesc = false;
    }
}
