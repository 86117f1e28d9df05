/*
 * Day-level algorithm: the lookback grows until enough turnover has piled up, and older bars lose
 * weight in proportion to how much of their volume later bars have traded.
 */
package com.tencent.portfolio.graphics.chouma.algorithm;

import com.tencent.portfolio.graphics.data.GKlinesData;

/**
 * 日K线算法计算器，包括日K线/周K线/月K线三种K线类型的计算
 */
public class DayKLineChouMaAlgrithm extends BaseChouMaAlgorithm {
    @Override
    public int calcLookbackCount(GKlinesData data, int index) {
        int dayCount = 0;
        float turnOverSum = 0;
        // Sums the scaled turnover backward from index. With 20% turnover per day, the sum reaches
        // 3 after 15 days, but the minimum of 21 days keeps the walk going until day 21. If 3 is
        // never reached, the walk runs until it hits the lower bound, and the count is then capped
        // at 121.
        for (int i = index; i > data.klines.currentIndex(); --i) {
            turnOverSum += scaleValue(data.klines.get(i).turnoverRate);
            ++dayCount;
            // 换手率累计足够且天数在有效范围内时停止回溯
            if (turnOverSum >= 3 && dayCount >= 21 && dayCount < 121) {
                break;
            }
        }
        // 回溯数量上限为121
        return dayCount >= 121 ? 121 : dayCount;
    }

    @Override
    public float calcWeight(GKlinesData data, int idx, int i, float[] scale) {
        int offset = idx - i;
        float weight;

        if (offset == 0) {
            weight = scaleValue(data.klines.get(i).turnoverRate);
        } else {
            // Each older bar keeps the share not re-traded by the bar just newer than it. Example:
            // if the newer bar turned over 10%, scale becomes 0.9 times the previous scale, and a
            // bar with 5% turnover then weighs 0.9 × 0.05 = 0.045.
            scale[offset] = scale[offset - 1] * (1 - scaleValue(data.klines.get(i + 1).turnoverRate));
            float curIdxScale = scaleValue(data.klines.get(i).turnoverRate);
            weight = scale[offset] * curIdxScale;
        }

        return weight;
    }
}
