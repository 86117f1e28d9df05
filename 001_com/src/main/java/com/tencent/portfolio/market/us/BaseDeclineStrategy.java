/*
 * Column set for the US decline list: nine indicators with price ratio second, and display options
 * that sort on that column with sortDesc set, unlike the increase list.
 */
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
    public void initIndicatorItems() {
        // Existing items are removed so the list holds exactly these nine after each call.
        indicatorItems.clear();
        indicatorItems.add(new IndicatorsItem(0, "最新价", "price"));
        indicatorItems.add(new IndicatorsItem(1, "涨跌幅", "priceRatio"));
        indicatorItems.add(new IndicatorsItem(2, "涨跌额", "priceChange"));
        indicatorItems.add(new IndicatorsItem(3, "换手率", "exchange"));
        indicatorItems.add(new IndicatorsItem(4, "振幅", "amplitude"));
        indicatorItems.add(new IndicatorsItem(5, "成交量(股)", "volume"));
        indicatorItems.add(new IndicatorsItem(6, "市盈TTM", "peTTM"));
        indicatorItems.add(new IndicatorsItem(7, "市净率", "pn"));
        indicatorItems.add(new IndicatorsItem(8, "总市值", "marketValue"));
    }

    @Override
    public void initDisplayOptions() {
        // Index 1 is the price ratio item added above.
        sortIndex = 1;
        sortDesc = true;
    }
}
