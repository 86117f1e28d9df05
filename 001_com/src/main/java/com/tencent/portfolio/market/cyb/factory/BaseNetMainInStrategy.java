/*
 * Supplies a thirteen-column indicator layout to the AbstractIndicatorStrategy base.
 * initIndicatorItems builds the inherited indicatorItems list, and initDisplayOptions sets a
 * default sort on the inherited sortIndex and sortDesc fields.
 */
package com.tencent.portfolio.market.cyb.factory;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

public class BaseNetMainInStrategy extends AbstractIndicatorStrategy {
    public BaseNetMainInStrategy(String currentStrategy) {
        super(currentStrategy);
    }

    @Override
    public void initIndicatorItems() {
        // Clearing first keeps a repeated call from duplicating columns; each item's first
        // argument matches its list position, 0 through 12.
        indicatorItems.clear();
        indicatorItems.add(new AbstractIndicatorStrategy.IndicatorsItem(0, "最新价", "price"));
        indicatorItems.add(new AbstractIndicatorStrategy.IndicatorsItem(1, "涨跌幅", "priceRatio"));
        // Position 2 is the netMainIn column, which initDisplayOptions picks as the default sort
        // column.
        indicatorItems.add(new AbstractIndicatorStrategy.IndicatorsItem(2, "主力净流入", "netMainIn"));
        indicatorItems.add(new AbstractIndicatorStrategy.IndicatorsItem(3, "涨跌额", "priceChange"));
        indicatorItems.add(new AbstractIndicatorStrategy.IndicatorsItem(4, "换手率", "exchange"));
        indicatorItems.add(new AbstractIndicatorStrategy.IndicatorsItem(5, "5分钟涨速", "speed"));
        indicatorItems.add(new AbstractIndicatorStrategy.IndicatorsItem(6, "量比", "volumeRatio"));
        indicatorItems.add(new AbstractIndicatorStrategy.IndicatorsItem(7, "振幅", "amplitude"));
        indicatorItems.add(new AbstractIndicatorStrategy.IndicatorsItem(8, "成交量(手)", "volume"));
        indicatorItems.add(new AbstractIndicatorStrategy.IndicatorsItem(9, "成交额", "turnover"));
        indicatorItems.add(new AbstractIndicatorStrategy.IndicatorsItem(10, "市盈TTM", "peTTM"));
        indicatorItems.add(new AbstractIndicatorStrategy.IndicatorsItem(11, "流通市值", "circulatedMarketValue"));
        indicatorItems.add(new AbstractIndicatorStrategy.IndicatorsItem(12, "总市值", "marketValue"));
    }

    @Override
    public void initDisplayOptions() {
        // Index 2 refers to the netMainIn item, not the first column as in MarketHotBlockStrategy;
        // sortDesc stays false in both.
        this.sortIndex = 2;
        this.sortDesc = false;
    }
}
