/*
 * Supplies the season-period settings to the month algorithm it extends: a minimum weight sum of
 * 10, 8 to 15 bars, period type 5 and 100 price levels.
 */
package com.tencent.portfolio.graphics.jetton.algorithm;

public class SeasonKLineJettonAlgorithm extends MonthKLineJettonAlgorithm {

    @Override
    public float getMinWeightSum() {
        return 10;
    }

    @Override
    public int getMinKLineCount() {
        return 8;
    }

    @Override
    public int getMaxKLineCount() {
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
