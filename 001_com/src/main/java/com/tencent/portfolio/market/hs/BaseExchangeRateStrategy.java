/*
 * Sets up the 换手率 section: twelve columns with "hsl" moved to slot 2, ahead of "zde" at slot 3.
 */
package com.tencent.portfolio.market.hs;

/**
 * Section: 换手率
 */
class BaseExchangeRateStrategy extends IndicatorStrategy {

    @Override
    void buildIndicators() {
        // Clearing first keeps repeated calls from appending duplicates; positions 0 to 11 line up
        // with the twelve row text views.
        indicatorItems.clear();
        indicatorItems.add(new HsIndicatorsItem(0, "最新价", "zxj"));
        indicatorItems.add(new HsIndicatorsItem(1, "涨跌幅", "zdf"));
        indicatorItems.add(new HsIndicatorsItem(2, "换手率", "hsl"));
        indicatorItems.add(new HsIndicatorsItem(3, "涨跌额", "zde"));
        indicatorItems.add(new HsIndicatorsItem(4, "5分钟涨速", "zs"));
        indicatorItems.add(new HsIndicatorsItem(5, "量比", "lb"));
        indicatorItems.add(new HsIndicatorsItem(6, "振幅", "zf"));
        indicatorItems.add(new HsIndicatorsItem(7, "成交量(手)", "cjl"));
        indicatorItems.add(new HsIndicatorsItem(8, "成交额", "cje"));
        indicatorItems.add(new HsIndicatorsItem(9, "市盈TTM", "syl"));
        indicatorItems.add(new HsIndicatorsItem(10, "流通市值", "ltsz"));
        indicatorItems.add(new HsIndicatorsItem(11, "总市值", "zsz"));
    }

    @Override
    void applyDefaults() {
        // Slot 2 is "hsl" here, passed with the descending flag false to both headers.
        defaultSortType = 2;
        defaultSortDesc = false;
    }
}
