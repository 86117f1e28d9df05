package com.tencent.portfolio.market.wh.factory;

import com.tencent.portfolio.market.data.AbstractIndicatorStrategy;

/**
 * Default indicator set: six price columns, indexed 0 to 5 in display order.
 */
public class BaseDefaultStrategy extends AbstractIndicatorStrategy {

    public BaseDefaultStrategy(String strategyType) {
        super(strategyType);
    }

    @Override
    public void buildIndicators() {
        // Clears first so that repeated calls rebuild the list instead of appending duplicates.
        indicatorsItems.clear();
        indicatorsItems.add(new IndicatorsItem(0, "最新价", "price"));
        indicatorsItems.add(new IndicatorsItem(1, "涨跌幅", "priceRatio"));
        indicatorsItems.add(new IndicatorsItem(2, "涨跌额", "priceChange"));
        indicatorsItems.add(new IndicatorsItem(3, "5日涨跌幅", "priceRatioD5"));
        indicatorsItems.add(new IndicatorsItem(4, "20日涨跌幅", "priceRatioD20"));
        indicatorsItems.add(new IndicatorsItem(5, "年初至今", "priceRatioY"));
    }

    @Override
    public void resetState() {
        // -1 means no column is selected, and is kept together with selected being false.
        selectedIndex = -1;
        selected = false;
    }
}
