package com.tencent.portfolio.market.us;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

/**
 * 基础板块-美股-跌幅榜
 */

class BaseDeclineStrategy extends AbstractIndicatorStrategy {
    BaseDeclineStrategy(String name) {
        super(name);
    }

    @Override
    public void loadIndicators() {
        // Cleared first so that repeated loads keep exactly nine items.
        indicators.clear();
        indicators.add(new IndicatorsItem(0, "最新价", "price"));
        // Index 1 is the column that setDefaultSort selects, so this list and that value must
        // change together.
        indicators.add(new IndicatorsItem(1, "涨跌幅", "priceRatio"));
        indicators.add(new IndicatorsItem(2, "涨跌额", "priceChange"));
        indicators.add(new IndicatorsItem(3, "换手率", "exchange"));
        indicators.add(new IndicatorsItem(4, "振幅", "amplitude"));
        indicators.add(new IndicatorsItem(5, "成交量(股)", "volume"));
        indicators.add(new IndicatorsItem(6, "市盈TTM", "peTTM"));
        indicators.add(new IndicatorsItem(7, "市净率", "pn"));
        indicators.add(new IndicatorsItem(8, "总市值", "marketValue"));
    }

    @Override
    public void setDefaultSort() {
        // Same priceRatio column as the increase list, but ascending, so the largest drops come
        // first.
        sortType = 1;
        ascending = true;
    }
}
