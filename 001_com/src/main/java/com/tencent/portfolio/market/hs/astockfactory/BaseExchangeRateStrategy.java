/*
 * Arranges eighteen stock-list columns with the turnover-rate key exchange at number 2, right
 * after price and daily change. Sorting starts on number 2 with sortDesc false, and the only other
 * work is handing the constructor key to AbstractIndicatorStrategy.
 */
package com.tencent.portfolio.market.hs.astockfactory;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

public class BaseExchangeRateStrategy extends AbstractIndicatorStrategy {
    public BaseExchangeRateStrategy(String key) {
        super(key);
    }

    @Override
    public void initIndicatorItems() {
        // Clearing the inherited list keeps item numbers equal to their list positions on every
        // call.
        indicatorItems.clear();
        indicatorItems.add(new IndicatorsItem(0, "最新价", "price"));
        indicatorItems.add(new IndicatorsItem(1, "涨跌幅", "priceRatio"));
        // exchange and priceChange swap places compared with the baseline order; every column from
        // number 4 onward keeps its baseline number.
        indicatorItems.add(new IndicatorsItem(2, "换手率", "exchange"));
        indicatorItems.add(new IndicatorsItem(3, "涨跌额", "priceChange"));
        indicatorItems.add(new IndicatorsItem(4, "5分钟涨速", "speed"));
        indicatorItems.add(new IndicatorsItem(5, "主力净流入", "netMainIn"));
        indicatorItems.add(new IndicatorsItem(6, "量比", "volumeRatio"));
        indicatorItems.add(new IndicatorsItem(7, "振幅", "amplitude"));
        indicatorItems.add(new IndicatorsItem(8, "成交量(手)", "volume"));
        indicatorItems.add(new IndicatorsItem(9, "成交额", "turnover"));
        indicatorItems.add(new IndicatorsItem(10, "市盈TTM", "peTTM"));
        indicatorItems.add(new IndicatorsItem(11, "5日涨跌幅", "priceRatioD5"));
        indicatorItems.add(new IndicatorsItem(12, "20日涨跌幅", "priceRatioD20"));
        indicatorItems.add(new IndicatorsItem(13, "60日涨跌幅", "priceRatioD60"));
        indicatorItems.add(new IndicatorsItem(14, "年初至今涨跌幅", "priceRatioY"));
        indicatorItems.add(new IndicatorsItem(15, "52周涨跌幅", "priceRatioW52"));
        indicatorItems.add(new IndicatorsItem(16, "流通市值", "circulatedMarketValue"));
        indicatorItems.add(new IndicatorsItem(17, "总市值", "marketValue"));
    }

    @Override
    public void initDisplayOptions() {
        // sortDesc is false here, unlike the Decline layouts, while the index 2 still matches the
        // exchange item.
        sortIndex = 2;
        sortDesc = false;
    }
}
