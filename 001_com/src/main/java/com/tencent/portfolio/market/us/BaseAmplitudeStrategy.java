package com.tencent.portfolio.market.us;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

/**
 * 基础板块-美股-振幅
 */

class BaseAmplitudeStrategy extends AbstractIndicatorStrategy{

    BaseAmplitudeStrategy(String name) {
        super(name);
    }

    @Override
    public void loadIndicators() {
        // Cleared first so that reloading does not append a second set of columns.
        indicators.clear();
        indicators.add(new IndicatorsItem(0, "最新价", "price"));
        indicators.add(new IndicatorsItem(1, "涨跌幅", "priceRatio"));
        // Index 2 is the column that setDefaultSort selects, so this list and that value must
        // change together.
        indicators.add(new IndicatorsItem(2, "振幅", "amplitude"));
        indicators.add(new IndicatorsItem(3, "涨跌额", "priceChange"));
        indicators.add(new IndicatorsItem(4, "换手率", "exchange"));
        indicators.add(new IndicatorsItem(5, "成交量(股)", "volume"));
        indicators.add(new IndicatorsItem(6, "市盈TTM", "peTTM"));
        indicators.add(new IndicatorsItem(7, "市净率", "pn"));
        indicators.add(new IndicatorsItem(8, "总市值", "marketValue"));
    }

    @Override
    public void setDefaultSort() {
        // 2 matches the amplitude item's index, and the list is sorted largest first.
        sortType = 2;
        ascending = false;
    }
}
