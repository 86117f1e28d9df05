/*
 * Minute-level algorithm: it always looks back 121 bars, weights each bar only by its own
 * turnover, and scales turnover by a larger divisor than the day algorithm.
 */
package com.tencent.portfolio.graphics.chouma.algorithm;

import com.tencent.portfolio.graphics.data.GKlinesData;

/**
 * 分钟K线筹码分布图计算算法器。
 */
public class MinuteKLineChouMaAlgorithm extends BaseChouMaAlgorithm {
    @Override
    public int calcLookbackCount(GKlinesData data, int index) {
        // The base loop still stops earlier if it reaches the lower bound.
        return 121;     // 分钟K线固定回溯121根数据
    }

    @Override
    public float calcWeight(GKlinesData data, int idx, int i, float[] scale) {
        // The scale array is never written, so every bar weighs only its own scaled turnover.
        return scaleValue(data.klines.get(i).turnoverRate); // 分钟K线不进行累乘，各个数据独立计算
    }

    /**
     * 对分钟K线的换手率做数据缩放。
     * @param turnOver 换手率
     * @return 缩放后的换手率数据
     */
    @Override
    public float scaleValue(float turnOver) {
        // Example: a turnover value of 50 becomes 0.005.
        return turnOver / 10000;
    }
}
