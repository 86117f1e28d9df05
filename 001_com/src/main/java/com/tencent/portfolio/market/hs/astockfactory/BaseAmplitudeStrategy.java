/*
 * Indicator strategy for the amplitude ranking. It defines 18 columns, each with a position, a
 * label and a field key, and starts the list sorted on the amplitude column with sortDesc false.
 * The keys are the same strings the factory accepts as orderBy values, such as "amplitude" and
 * "priceRatio".
 */
package com.tencent.portfolio.market.hs.astockfactory;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

public class BaseAmplitudeStrategy extends AbstractIndicatorStrategy {

    public BaseAmplitudeStrategy(String category) {
        super(category);
    }

    @Override
    public void initIndicatorItems() {
        // Clearing first keeps repeated calls from appending a second set of columns. Each item's
        // first argument equals its position in the list, from 0 to 17.
        indicatorItems.clear();
        //最新价
        indicatorItems.add(new IndicatorsItem(0, "最新价", "price"));
        //涨跌幅
        indicatorItems.add(new IndicatorsItem(1, "涨跌幅", "priceRatio"));
        //振幅
        indicatorItems.add(new IndicatorsItem(2, "振幅", "amplitude"));
        //涨跌额
        indicatorItems.add(new IndicatorsItem(3, "涨跌额", "priceChange"));
        //换手率
        indicatorItems.add(new IndicatorsItem(4, "换手率", "exchange"));
        //5分钟涨速
        indicatorItems.add(new IndicatorsItem(5, "5分钟涨速", "speed"));
        //主力净流入
        indicatorItems.add(new IndicatorsItem(6, "主力净流入", "netMainIn"));
        //量比
        indicatorItems.add(new IndicatorsItem(7, "量比", "volumeRatio"));
        //成交量(手)
        indicatorItems.add(new IndicatorsItem(8, "成交量(手)", "volume"));
        //成交额
        indicatorItems.add(new IndicatorsItem(9, "成交额", "turnover"));
        //市盈TTM
        indicatorItems.add(new IndicatorsItem(10, "市盈TTM", "peTTM"));
        //5日涨跌幅
        indicatorItems.add(new IndicatorsItem(11, "5日涨跌幅", "priceRatioD5"));
        //20日涨跌幅
        indicatorItems.add(new IndicatorsItem(12, "20日涨跌幅", "priceRatioD20"));
        //60日涨跌幅
        indicatorItems.add(new IndicatorsItem(13, "60日涨跌幅", "priceRatioD60"));
        //年初至今涨跌幅
        indicatorItems.add(new IndicatorsItem(14, "年初至今涨跌幅", "priceRatioY"));
        //52周涨跌幅
        indicatorItems.add(new IndicatorsItem(15, "52周涨跌幅", "priceRatioW52"));
        //流通市值
        indicatorItems.add(new IndicatorsItem(16, "流通市值", "circulatedMarketValue"));
        //总市值
        indicatorItems.add(new IndicatorsItem(17, "总市值", "marketValue"));

    }

    @Override
    public void initDisplayOptions() {
        // Index 2 is the amplitude item, so this index must follow it if the columns are
        // reordered.
        sortIndex = 2;
        // false here, whereas the 5- and 20-day decline strategies set sortDesc true on their own
        // column.
        sortDesc = false;
    }
}
