package com.tencent.portfolio.market.hs.astockfactory;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

/**
 * Keeps the same eighteen keys as its sibling strategies, but moves the year-to-date change,
 * priceRatioY, up to the third slot.
 */
public class BaseIncreaseNCZJStrategy extends AbstractIndicatorStrategy {
    public BaseIncreaseNCZJStrategy(String title) {
        // Only forwards the title to the superclass; the columns and sort fields are set by the
        // two overrides below.
        super(title);
    }
    @Override
    public void initIndicatorItems() {
        // The list belongs to the superclass; clearing it keeps the result at eighteen entries
        // however many times this runs.
        indicatorItems.clear();

        indicatorItems.add(new IndicatorsItem(0, "最新价", "price"));// 最新价
        indicatorItems.add(new IndicatorsItem(1, "涨跌幅", "priceRatio"));// 涨跌幅
        // Promoting this key to slot 2 pushes priceChange through priceRatioD60 down by one, from
        // 2..13 to 3..14, while priceRatioW52 stays at 15.
        indicatorItems.add(new IndicatorsItem(2, "年初至今涨跌幅", "priceRatioY"));// 年初至今涨跌幅
        indicatorItems.add(new IndicatorsItem(3, "涨跌额", "priceChange"));// 涨跌额
        indicatorItems.add(new IndicatorsItem(4, "换手率", "exchange"));// 换手率
        indicatorItems.add(new IndicatorsItem(5, "5分钟涨速", "speed"));// 5分钟涨速
        indicatorItems.add(new IndicatorsItem(6, "主力净流入", "netMainIn"));// 主力净流入
        indicatorItems.add(new IndicatorsItem(7, "量比", "volumeRatio"));// 量比
        indicatorItems.add(new IndicatorsItem(8, "振幅", "amplitude"));// 振幅
        indicatorItems.add(new IndicatorsItem(9, "成交量(手)", "volume"));// 成交量(手)
        indicatorItems.add(new IndicatorsItem(10, "成交额", "turnover"));// 成交额
        indicatorItems.add(new IndicatorsItem(11, "市盈TTM", "peTTM"));// 市盈TTM
        indicatorItems.add(new IndicatorsItem(12, "5日涨跌幅", "priceRatioD5"));// 5日涨跌幅
        indicatorItems.add(new IndicatorsItem(13, "20日涨跌幅", "priceRatioD20"));// 20日涨跌幅
        indicatorItems.add(new IndicatorsItem(14, "60日涨跌幅", "priceRatioD60"));// 60日涨跌幅
        indicatorItems.add(new IndicatorsItem(15, "52周涨跌幅", "priceRatioW52"));// 52周涨跌幅
        indicatorItems.add(new IndicatorsItem(16, "流通市值", "circulatedMarketValue"));// 流通市值
        indicatorItems.add(new IndicatorsItem(17, "总市值", "marketValue"));// 总市值
    }

    @Override
    public void initDisplayOptions() {
        // 2 is the number of the priceRatioY entry, and sortDesc is false here as in every
        // sibling.
        this.sortIndex = 2;
        this.sortDesc = false;
    }

}
