package com.tencent.portfolio.graphics.jetton.algorithm;

/**
 * Only the tuning values differ from the monthly algorithm; the distribution calculation itself is
 * inherited unchanged.
 */
public class SeasonKLineJettonAlgorithm extends MonthKLineJettonAlgorithm {

    @Override
    public float getWidthFactor() {
        return 10;
    }

    @Override
    public int getMinBars() {
        return 8;
    }

    @Override
    public int getMaxBars() {
        return 15;
    }

    @Override
    public int getPeriodType() {
        return 5;
    }

    @Override
    public int getLevelCount() {
        return 100;
    }
}
