package com.tencent.portfolio.market.kcb;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

/**
 * Column layout for a list ranked by volume ratio. The ranking field sits third, right after price
 * and change ratio, so it is visible without scrolling.
 */
class BaseVolumeRatioStrategy extends AbstractIndicatorStrategy {
    protected BaseVolumeRatioStrategy(String reportName) {
        super(reportName);
    }

    @Override
    public void initIndicatorsItems() {
        // Clearing first means a repeated call rebuilds the twelve entries instead of appending
        // duplicates.
        indicatorsItems.clear();
        indicatorsItems.add(new IndicatorsItem(0,"最新价","price"));
        indicatorsItems.add(new IndicatorsItem(1,"涨跌幅","priceRatio"));
        indicatorsItems.add(new IndicatorsItem(2,"量比","volumeRatio"));
        indicatorsItems.add(new IndicatorsItem(3,"涨跌额","priceChange"));
        indicatorsItems.add(new IndicatorsItem(4,"换手率","exchange"));
        indicatorsItems.add(new IndicatorsItem(5,"5分钟涨速","speed"));
        indicatorsItems.add(new IndicatorsItem(6,"振幅","amplitude"));
        indicatorsItems.add(new IndicatorsItem(7,"成交量(股)","volume"));
        indicatorsItems.add(new IndicatorsItem(8,"成交额","turnover"));
        indicatorsItems.add(new IndicatorsItem(9,"市盈TTM","peTTM"));
        indicatorsItems.add(new IndicatorsItem(10,"流通市值","circulatedMarketValue"));
        indicatorsItems.add(new IndicatorsItem(11,"总市值","marketValue"));
    }

    @Override
    public void initSortConfig() {
        // Index 2 is the "volumeRatio" entry above. Descending puts the highest ratios first.
        sortColumnIndex = 2;
        sortAscending = false;
    }
}
