/*
 * Column set for the US trailing P/E list: nine indicators with peTTM placed third and used as the
 * sort column, the rest in the same order as the market value strategy.
 */
package com.tencent.portfolio.market.us;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

/**
 * 基础板块-美股-市盈TTM
 */

public class BasePeTtmStrategy extends AbstractIndicatorStrategy{
    BasePeTtmStrategy(String name) {
        super(name);
    }

    @Override
    public void initIndicatorItems() {
        // Clearing first leaves exactly these nine items after each call.
        indicatorItems.clear();
        indicatorItems.add(new IndicatorsItem(0, "最新价", "price"));
        indicatorItems.add(new IndicatorsItem(1, "涨跌幅", "priceRatio"));
        indicatorItems.add(new IndicatorsItem(2, "市盈TTM", "peTTM"));
        indicatorItems.add(new IndicatorsItem(3, "涨跌额", "priceChange"));
        indicatorItems.add(new IndicatorsItem(4, "换手率", "exchange"));
        indicatorItems.add(new IndicatorsItem(5, "振幅", "amplitude"));
        indicatorItems.add(new IndicatorsItem(6, "成交量(股)", "volume"));
        indicatorItems.add(new IndicatorsItem(7, "市净率", "pn"));
        indicatorItems.add(new IndicatorsItem(8, "总市值", "marketValue"));
    }

    @Override
    public void initDisplayOptions() {
        // Index 2 is the peTTM item; sortDesc is false.
        sortIndex = 2;
        sortDesc = false;
    }
}
