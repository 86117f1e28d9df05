/*
 * Supplies eighteen quote columns for a stock list, from latest price to total market value, with
 * the year-to-date change key priceRatioY placed at number 2. The list starts sorted on number 2
 * with sortDesc true, and the superclass receives the constructor's key unchanged.
 */
package com.tencent.portfolio.market.hs.astockfactory;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

public class BaseDeclineNCZJStrategy extends AbstractIndicatorStrategy {
    public BaseDeclineNCZJStrategy(String key) {
        super(key);
    }

    @Override
    public void initIndicatorItems() {
        // Without this clear, each call would add another eighteen items to the inherited list.
        indicatorItems.clear();
        indicatorItems.add(new IndicatorsItem(0, "最新价", "price"));
        indicatorItems.add(new IndicatorsItem(1, "涨跌幅", "priceRatio"));
        // Year-to-date change takes slot 2, while the 5-, 20- and 60-day and 52-week changes stay
        // further down at numbers 12 to 15, in order of period length.
        indicatorItems.add(new IndicatorsItem(2, "年初至今涨跌幅", "priceRatioY"));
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
        indicatorItems.add(new IndicatorsItem(13, "20日涨跌幅", "priceRatioD20"));
        indicatorItems.add(new IndicatorsItem(14, "60日涨跌幅", "priceRatioD60"));
        indicatorItems.add(new IndicatorsItem(15, "52周涨跌幅", "priceRatioW52"));
        indicatorItems.add(new IndicatorsItem(16, "流通市值", "circulatedMarketValue"));
        indicatorItems.add(new IndicatorsItem(17, "总市值", "marketValue"));
    }

    @Override
    public void initDisplayOptions() {
        // Shares the number 2 with the priceRatioY entry; sortDesc is true, as in the other
        // Decline layouts shown.
        sortIndex = 2;
        sortDesc = true;
    }
}
