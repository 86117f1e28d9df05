/*
 * Supplies the layout built for the "zs" sort key. "zs" sits in column 2 after "zxj" and "zdf",
 * the remaining nine keys follow, and column 2 is the default sort with defaultDescending false.
 */
package com.tencent.portfolio.market.hs.factory;

public class BaseRiseSpeedStrategy extends IndicatorStrategy{

    @Override
    public void initIndicators() {
        indicators.clear();
        indicators.add(new HsIndicatorsItem(0, "最新价", "zxj"));
        indicators.add(new HsIndicatorsItem(1, "涨跌幅", "zdf"));
        // "zs" is one of the three keys that bindViewHolder colours by sign, judged from its text,
        // such as "+0.35%".
        indicators.add(new HsIndicatorsItem(2, "5分钟涨速", "zs"));
        indicators.add(new HsIndicatorsItem(3, "涨跌额", "zde"));
        indicators.add(new HsIndicatorsItem(4, "换手率", "hsl"));
        indicators.add(new HsIndicatorsItem(5, "量比", "lb"));
        indicators.add(new HsIndicatorsItem(6, "振幅", "zf"));
        indicators.add(new HsIndicatorsItem(7, "成交量(手)", "cjl"));
        indicators.add(new HsIndicatorsItem(8, "成交额", "cje"));
        indicators.add(new HsIndicatorsItem(9, "市盈TTM", "syl"));
        indicators.add(new HsIndicatorsItem(10, "流通市值", "ltsz"));
        indicators.add(new HsIndicatorsItem(11, "总市值", "zsz"));
    }

    @Override
    public void initDefaultSort() {
        defaultSortColumn = 2;
        defaultDescending = false;
    }
}
