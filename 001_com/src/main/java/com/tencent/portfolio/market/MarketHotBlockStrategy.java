/*
 * Supplies a sixteen-column indicator layout and its default sort to the AbstractIndicatorStrategy
 * base. initIndicatorItems refills the inherited indicatorItems list with items, each pairing a
 * position, a Chinese header label and a data field key, and initDisplayOptions sets the inherited
 * sortIndex and sortDesc fields. setSortIndex lets callers move the sort column after those
 * defaults are in place.
 */
package com.tencent.portfolio.market;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

public class MarketHotBlockStrategy extends AbstractIndicatorStrategy {
    public MarketHotBlockStrategy(String currentStrategy) {
        super(currentStrategy);
    }

    @Override
    public void initIndicatorItems() {
        // Clearing first keeps a repeated call from appending a second copy of every column; each
        // item's first argument equals its position in the list, 0 through 15.
        indicatorItems.clear();
        indicatorItems.add(new IndicatorsItem(0, "涨跌幅", "priceRatio"));
        indicatorItems.add(new IndicatorsItem(1, "5分钟涨速", "speed"));
        // Only this column passes false as the fourth argument: a text column the header does
        // not sort by.
        indicatorItems.add(new IndicatorsItem(2, "领涨股", "leadingStock", false));
        indicatorItems.add(new IndicatorsItem(3, "5日涨跌幅", "priceRatioD5"));
        indicatorItems.add(new IndicatorsItem(4, "20日涨跌幅", "priceRatioD20"));
        indicatorItems.add(new IndicatorsItem(5, "60日涨跌幅", "priceRatioD60"));
        indicatorItems.add(new IndicatorsItem(6, "52周涨跌幅", "priceRatioW52"));
        indicatorItems.add(new IndicatorsItem(7, "年初至今", "priceRatioY"));
        indicatorItems.add(new IndicatorsItem(8, "涨股比", "UpStockRatio"));
        indicatorItems.add(new IndicatorsItem(9, "最新价", "price"));
        indicatorItems.add(new IndicatorsItem(10, "量比", "volumeRatio"));
        indicatorItems.add(new IndicatorsItem(11, "换手率", "exchange"));
        indicatorItems.add(new IndicatorsItem(12, "成交量（手）", "volume"));
        indicatorItems.add(new IndicatorsItem(13, "总成交额", "turnover"));
        indicatorItems.add(new IndicatorsItem(14, "流通市值", "circulatedMarketValue"));
        indicatorItems.add(new IndicatorsItem(15, "总市值", "marketValue"));
    }

    @Override
    public void initDisplayOptions() {
        // Index 0 selects the priceRatio item, which is added first above.
        this.sortIndex = 0;
        this.sortDesc = false;
    }

    /**
     * There is no range check, so the index is stored as given; callers must keep it within 0 to
     * 15 for this layout.
     */
    public void setSortIndex(int index) {
        this.sortIndex = index;
    }
}
