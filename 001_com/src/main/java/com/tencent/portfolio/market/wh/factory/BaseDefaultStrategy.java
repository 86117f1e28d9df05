/*
 * Default indicator strategy. It fills the inherited indicatorItems list with six price-change
 * columns and starts with no matching sort column.
 */
package com.tencent.portfolio.market.wh.factory;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

public class BaseDefaultStrategy extends AbstractIndicatorStrategy {

    public BaseDefaultStrategy(String strategyType) {
        super(strategyType);
    }

    @Override
    public void initIndicatorItems() {
        // Clearing first means repeated calls rebuild the list instead of appending duplicates.
        // Item indices run from 0 to 5 in list order.
        indicatorItems.clear();
        indicatorItems.add(new IndicatorsItem(0, "最新价", "price"));
        indicatorItems.add(new IndicatorsItem(1, "涨跌幅", "priceRatio"));
        indicatorItems.add(new IndicatorsItem(2, "涨跌额", "priceChange"));
        indicatorItems.add(new IndicatorsItem(3, "5日涨跌幅", "priceRatioD5"));
        indicatorItems.add(new IndicatorsItem(4, "20日涨跌幅", "priceRatioD20"));
        indicatorItems.add(new IndicatorsItem(5, "年初至今", "priceRatioY"));
    }

    @Override
    public void initDisplayOptions() {
        // A sortIndex of -1 matches none of the item indices set above.
        sortIndex = -1;
        sortDesc = false;
    }
}
