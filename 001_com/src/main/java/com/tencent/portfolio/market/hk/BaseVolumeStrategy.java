/*
 * Configures the columns and default sort for the strategy that HkIndicatorStrategyFactory creates
 * for the "volumeRatio" key. initIndicatorItems fills the inherited indicatorItems list with
 * twelve columns, each with an index, a Chinese label and a data key, and initDisplayOptions sets
 * the inherited sort state. The constructor passes the type string to AbstractIndicatorStrategy.
 */
package com.tencent.portfolio.market.hk;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

public class BaseVolumeStrategy extends AbstractIndicatorStrategy {

    public BaseVolumeStrategy(String type) {
        super(type);
    }

    @Override
    public void initIndicatorItems() {
        // Clearing first keeps a repeated call from appending a second set of twelve columns.
        indicatorItems.clear();
        // Each index equals the item's position in the list, 0 through 11, so sortIndex 2 below
        // picks the volumeRatio item.
        indicatorItems.add(new IndicatorsItem(0, "最新价", "price"));
        indicatorItems.add(new IndicatorsItem(1, "涨跌幅", "priceRatio"));
        indicatorItems.add(new IndicatorsItem(2, "量比", "volumeRatio"));
        indicatorItems.add(new IndicatorsItem(3, "涨跌额", "priceChange"));
        indicatorItems.add(new IndicatorsItem(4, "换手率", "exchange"));
        indicatorItems.add(new IndicatorsItem(5, "振幅", "amplitude"));
        indicatorItems.add(new IndicatorsItem(6, "成交量(股)", "volume"));
        indicatorItems.add(new IndicatorsItem(7, "成交额", "turnover"));
        indicatorItems.add(new IndicatorsItem(8, "市盈TTM", "peTTM"));
        indicatorItems.add(new IndicatorsItem(9, "市净率", "pn"));
        indicatorItems.add(new IndicatorsItem(10, "流通市值", "circulatedMarketValue"));
        indicatorItems.add(new IndicatorsItem(11, "总市值", "marketValue"));
    }

    @Override
    public void initDisplayOptions() {
        // sort by the volume ratio column (index 2), ascending
        sortIndex = 2;
        sortDesc = false;
    }
}
