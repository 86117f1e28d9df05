/*
 * Day limits for the base bar count: stop once scaled volume reaches 3 over at least 21 bars, and
 * cap at 121; the period type is 1.
 */
package com.tencent.portfolio.graphics.jetton.algorithm;

/**
 * 日K线筹码算法
 */


public class DayKLineJettonAlgorithm extends BaseJettonAlgorithm {

    @Override
    public float getMinWeightSum() {
        return 3.0f;
    }

    @Override
    public int getMinKLineCount() {
        return 21;
    }

    @Override
    public int getMaxKLineCount() {
        return 121;
    }

    @Override
    public int getPeriodType() {
        return 1;
    }
}
