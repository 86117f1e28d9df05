/*
 * A minute variant of the day algorithm: it always asks for 121 bars, scales volume by 1/10000,
 * and weights each bar by its own scaled volume with no decay, so older bars count as fully as
 * newer ones.
 */
package com.tencent.portfolio.graphics.jetton.algorithm;

import com.tencent.portfolio.graphics.data.GKlinesData;

public class MinuteKLineJettonAlgorithm extends DayKLineJettonAlgorithm {

    //直接取量，不做加权
    @Override
    public float computeWeight(GKlinesData data, int targetIdx, int
            idx, float[] ratiomul) {
        float v=scalePercent(data.klines.get(idx).volume);
        return v;
    }

    @Override
    public float scalePercent(float percent) {
        return percent/10000.0f;
    }

    //分钟线固定取121根
    @Override
    public int countKLines(GKlinesData data, int targetIdx){
        return 121;
    }

    @Override
    public int getPeriodType() {
        return 4;
    }
}
