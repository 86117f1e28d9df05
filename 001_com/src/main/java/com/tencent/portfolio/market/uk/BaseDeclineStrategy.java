/*
 * Builds a strategy with three indicator columns, price, priceRatio and priceChange at indices 0
 * to 2, sorted on index 1 with sortDesc true.
 */
package com.tencent.portfolio.market.uk;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

public class BaseDeclineStrategy extends AbstractIndicatorStrategy {

    public BaseDeclineStrategy(String mainCategoryPm) {
        super(mainCategoryPm);
    }

    @Override
    public void initIndicatorItems() {
        indicatorItems.clear();
        indicatorItems.add(new IndicatorsItem(0, "最新价", "price"));
        indicatorItems.add(new IndicatorsItem(1, "涨跌幅", "priceRatio"));
        indicatorItems.add(new IndicatorsItem(2, "涨跌额", "priceChange"));
    }

    @Override
    public void initDisplayOptions() {
        // Index 1 is the index given to the priceRatio item.
        sortIndex = 1;
        sortDesc = true;
    }
}
