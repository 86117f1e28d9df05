/*
 * Sets up the report strategy for the "speed" key: the five-minute speed column is third among
 * twelve, and sorting uses index 2. The two overrides only write the inherited indicatorItems,
 * sortIndex and sortDesc.
 */
package com.tencent.portfolio.market.kcb;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

class BaseRiseSpeedStrategy extends AbstractIndicatorStrategy {
    protected BaseRiseSpeedStrategy(String reportName) {
        super(reportName);
    }

    @Override
    public void initIndicatorItems() {
        // Clearing first makes repeated calls rebuild the list instead of growing it.
        indicatorItems.clear();
        indicatorItems.add(new IndicatorsItem(0,"最新价","price"));
        indicatorItems.add(new IndicatorsItem(1,"涨跌幅","priceRatio"));
        indicatorItems.add(new IndicatorsItem(2,"5分钟涨速","speed"));
        indicatorItems.add(new IndicatorsItem(3,"涨跌额","priceChange"));
        indicatorItems.add(new IndicatorsItem(4,"换手率","exchange"));
        indicatorItems.add(new IndicatorsItem(5,"量比","volumeRatio"));
        indicatorItems.add(new IndicatorsItem(6,"振幅","amplitude"));
        indicatorItems.add(new IndicatorsItem(7,"成交量(股)","volume"));
        indicatorItems.add(new IndicatorsItem(8,"成交额","turnover"));
        indicatorItems.add(new IndicatorsItem(9,"市盈TTM","peTTM"));
        indicatorItems.add(new IndicatorsItem(10,"流通市值","circulatedMarketValue"));
        indicatorItems.add(new IndicatorsItem(11,"总市值","marketValue"));
    }

    @Override
    public void initDisplayOptions() {
        // 2 is the id assigned to the speed item above. If you reorder the items, move this value
        // with them.
        sortIndex = 2;
        sortDesc = false;
    }
}
