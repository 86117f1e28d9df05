/*
 * Builds a chip distribution for the bar at a given index. A subclass decides how many bars to
 * look back over and how much each bar weighs. The low-to-high price span of those bars is split
 * into 101 evenly spaced levels, and each bar spreads its weight over the levels it covers, in a
 * triangle that peaks at its mid price. The lookback count must be computed first, because the
 * price range and the weight loop both use it. calcWeight is called with offsets 1, 2, 3 and so on
 * in that order, so a subclass can reuse scale entries filled by earlier calls.
 */
package com.tencent.portfolio.graphics.chouma.algorithm;

import com.tencent.portfolio.graphics.chouma.data.ChouMaFenBuBean;
import com.tencent.portfolio.graphics.data.GKlineItem;
import com.tencent.portfolio.graphics.data.GKlinesData;

import java.util.Arrays;

/**
 * 筹码分布计算算法基类，均需要由该基类继承。
 *
 * @see IChouMaAlgorithm
 */
public abstract class BaseChouMaAlgorithm implements IChouMaAlgorithm {
    /**
     * 计算指定区间的最高价和最低价。当前实现逻辑为在允许回看的最大区间内找最高最低价。
     *
     * @param data       K线基础数据
     * @param index      当前偏移
     * @param lookBackCount 允许回看count数量
     * @param result     用来存放计算出的数据
     *                   result[0] 最高价
     *                   result[1] 最低价
     */
    public void computePriceRange(GKlinesData data, int index, int lookBackCount, float[] result) {
        // Too short a result array leaves the caller's array untouched.
        if (result == null || result.length < 2) {
            return;
        }

        // Starting from the extreme float values lets the first bar with data replace both bounds.
        // If no bar is visited, the result stays at these extremes.
        result[0] = -Float.MAX_VALUE;
        result[1] = Float.MAX_VALUE;
        // Walks from index toward older bars for at most lookBackCount bars, and stops before
        // reaching data.klines.currentIndex(). computeDistribution repeats this same bound.
        for (int i = index; i > index - lookBackCount && i > data.klines.currentIndex(); --i) {
            GKlineItem item = data.klines.get(i);
            if (item == null) {
                continue;
            }
            result[0] = result[0] < item.highPrice ? item.highPrice : result[0];
            result[1] = result[1] > item.lowPrice ? item.lowPrice : result[1];
        }
    }

    /**
     * 计算筹码分布图数据。
     *
     * @param data K线基础数据
     * @return 计算出的筹码分布数据，无法计算时返回null
     */
    @Override
    public ChouMaFenBuBean computeDistribution(GKlinesData data, int index) {
        ChouMaFenBuBean bean = null;
        try {
            // The per-level arrays hold 101 entries, one per price level. The weight arrays are
            // indexed by index minus i, which is at most 120 because both subclasses cap the
            // lookback at 121, so 122 entries are enough.
            float[] contribution = new float[101];            // 各区间贡献
            float[] contributionTotal = new float[101];       // 各区间累计总贡献
            float[] contributionWeight = new float[122];
            float[] contributionScale = new float[122];
            float[] priceRange = new float[2];

            // 统计回溯区间内K线的最高最低价
            int backWardCount = calcLookbackCount(data, index);
            computePriceRange(data, index, backWardCount, priceRange);

            // 将最高最低价划分各个级别
            float priceHigh = priceRange[0];
            float priceLow = priceRange[1];
            // Worked example: a low of 10 and a high of 20 give a step of 0.1 and levels 10.0,
            // 10.1, and so on up to 19.9.
            final float PRICE_LEVELS_STEP = (priceHigh - priceLow) / 100;
            float[] priceLevel = new float[101];
            for (int i = 0; i < 100; ++i) {
                priceLevel[i] = priceRange[1] + i * PRICE_LEVELS_STEP;
            }
            // The last level is set from the high itself rather than from low plus 100 steps, so
            // float rounding cannot leave the top level slightly off the real maximum.
            priceLevel[100] = priceRange[0]; //确保范围与计算出的最大最小值一致

            // 缓存换手率和比例系数，用于权重计算
            contributionWeight[0] = scaleValue(data.klines.get(index).turnoverRate);
            // The bar at index has offset 0. Its weight is its own scaled turnover, and its scale
            // factor is 1, which calcWeight builds on for older bars.
            contributionScale[0] = 1.0f;
            // Fills the weights in order of rising offset. The day algorithm needs scale[offset -
            // 1] to be set before it can compute scale[offset].
            for (int i = index - 1; i > index - backWardCount && i > data.klines.currentIndex(); --i) {
                contributionWeight[index - i] = calcWeight(data, index, i, contributionScale);
            }

            // 循环 price level start
            int[] priceIndex = new int[2]; // 用于计算最高最低价所在索引
            Arrays.fill(contributionTotal, 0); // 总分布数据置空
            for (int i = index; i > index - backWardCount && i > data.klines.currentIndex(); --i) {
                GKlineItem item = data.klines.get(i);
                if (item == null) {
                    continue;
                }

                float high = item.highPrice;
                float low = item.lowPrice;
                float middle = (high + low) / 2.0f;
                // Finds the first level at or above the bar's low and the last level at or below
                // its high.
                findPriceIndexRange(data, i, priceLevel, PRICE_LEVELS_STEP, priceIndex);
                int startIndex = priceIndex[0];
                int endIndex = priceIndex[1];
                // A bar narrower than one step can fall between two levels. For example, with a
                // step of 0.1, a low of 10.05 and a high of 10.08 give a start of 1 and an end of
                // 0, so the bar is skipped.
                if (startIndex > endIndex) {
                    continue;   // 无贡献
                }

                // (low ~ high)内各个价格等级等贡献计算，并计算总贡献
                Arrays.fill(contribution, 0);
                float total = 0;
                for (int j = startIndex; j <= endIndex; ++j) {
                    // A level's contribution is its distance to the nearer end of the bar.
                    // Example: low 10, high 12, mid 11 gives 1.0 at level 11 and 0.5 at levels
                    // 10.5 and 11.5.
                    if (priceLevel[j] >= middle) {
                        contribution[j] = high - priceLevel[j];
                    } else {
                        contribution[j] = priceLevel[j] - low;
                    }
                    total += contribution[j];
                }
                // 计算(low ~ high)内每个贡献点占总贡献的比例,乘以当前日的权重比例，累加到当前的总分布里；未计算出贡献则移动到下一点
                for (int k = startIndex; k <= endIndex; ++k) {
                    // Dividing by the bar's total makes each bar add exactly its weight across its
                    // levels. The check skips the division when a bar's total is about zero, for
                    // example when its only level sits on its high or low.
                    if (Math.abs(total) > 0.000001) {
                        contributionTotal[k] += contributionWeight[index - i] * contribution[k] / total;
                    }
                }
            }

            // 计算出分布后的数据
            bean = new ChouMaFenBuBean();
            // The levels and totals arrays are created fresh on each call and handed over
            // directly. The close price comes from the bar at index, and the data's upper and
            // lower price labels become the range start and end.
            bean.setData(priceHigh, priceLow, data.klines.get(index).closePrice, contributionTotal, priceLevel, data.priceLabel.upper, data.priceLabel.lower);
        } catch (Exception e) {
            // Any exception while computing, for example from a null bar at index, ends in a null
            // result instead of a half-filled bean.
            e.printStackTrace();
            bean = null;
        }

        return bean;
    }

    /**
     * 定位给定区间内的最高最低价的数组索引
     *
     * @param data     基础数据
     * @param i        当前偏移
     * @param priceRange 价格等级数组
     * @param priceStep  价格等级增加步长
     * @param index    用以存放起止索引结果的数组
     *                 index[0] 起始位置
     *                 index[1] 结束位置
     */
    private void findPriceIndexRange(GKlinesData data, int i, float[] priceRange, float priceStep, int[] index) {
        // A null bar returns early and leaves the previous contents of index as they were, but the
        // only caller has already skipped null bars.
        GKlineItem item = data.klines.get(i);
        if (item == null) {
            return;
        }

        // 找到low
        index[0] = 0;
        index[1] = priceRange.length - 1;
        // The defaults of 0 and the last level hold only if no level matches. A low above every
        // level would still start at 0.
        for (int j = 0; j < priceRange.length; ++j) {
            if (item.lowPrice <= priceRange[j]) {
                index[0] = j;
                break;
            }
        }

        // 找到high
        for (int j = priceRange.length - 1; j >= 0; --j) {
            // The scan runs from the top so that it finds the highest level that does not exceed
            // the bar's high.
            if (item.highPrice >= priceRange[j]) {
                index[1] = j;
                break;
            }
        }
    }

    /**
     * 将换手率数据进行缩放，转换成每日的股票计算单独计算值。
     *
     * @param turnOver 日换手率
     */
    public float scaleValue(float turnOver) {
        // Turns a percentage turnover into a fraction, so 3.5 becomes 0.035. The minute algorithm
        // overrides this with a different divisor.
        return turnOver / 100;
    }
}
