/*
 * Builds a price-level chip distribution for the year period, ending at the selected bar. The top
 * and bottom prices of the counted bars set a ladder of evenly spaced levels. Each bar gets a
 * weight: the selected bar's comes from its turnover rate, and earlier bars' come from
 * computeWeight, which shares the running array h. Each bar spreads its weight over its valid
 * level range in a triangle that peaks at its mid price. The result is packed into a JettonBean
 * with the selected bar's cost statistics.
 */
package com.tencent.portfolio.graphics.jetton.algorithm;

import com.tencent.portfolio.graphics.data.GKlineItem;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.jetton.data.JettonBean;

import java.util.Arrays;

/**
 * Reuses the day algorithm's helpers but overrides the distribution loop, and sizes the weight
 * buffers by MAX_BARS rather than getMaxKLineCount().
 */
public class YearKLineJettonAlgorithm extends DayKLineJettonAlgorithm {
    private static final int LEVEL_COUNT = 100;
    /**
     * y and h keep one slot for each distance back from the selected bar, 0 to 370, so a bar count
     * above 371 throws and ends in the catch below.
     */
    private static final int MAX_BARS = 371;

    @Override
    public JettonBean calculate(GKlinesData gKlinesData, int selectedIndex) {

        try {
            // A count of zero means there are no bars to distribute, so no bean is built.
            int bars = countKLines(gKlinesData, selectedIndex);
            if (bars == 0) {
                return null;
            }

            // computeHighLow writes the top price into tmp[0] and the bottom price into tmp[1].
            float[] tmp = new float[2];
            computeHighLow(gKlinesData, selectedIndex, bars, tmp);
            float topPrice = tmp[0];
            float bottomPrice = tmp[1];

            // levels的个数，一般为100
            int levelCount = getLevelCount();

            // With bottom 10, top 19.9 and 100 levels, gap = 9.9 / 99 = 0.1, so levels run 10.0,
            // 10.1, … up to 19.9.
            float gap = (topPrice - bottomPrice) / (float) (levelCount - 1);
            float[] levels = new float[levelCount];
            for (int i = 0; i < levelCount - 1; i++) {
                levels[i] = tmp[1] + gap * i;
            }
            // The last level is set to the top price directly, so rounding in gap * i cannot leave
            // it short of the top.
            levels[levels.length - 1] = tmp[0];

            float[] y = new float[MAX_BARS];
            float[] h = new float[MAX_BARS];
            // Slot 0 is the selected bar itself, and h[0] = 1 seeds the shared state that
            // computeWeight reads and updates for the older bars.
            y[0] = scalePercent(gKlinesData.klines.get(selectedIndex).turnoverRate);
            h[0] = 1.0f;
            // The walk runs back from the bar before the selected one. It stops after bars bars,
            // or once i is no longer above klines.currentIndex(), whichever comes first.
            for (int i = selectedIndex - 1; i > selectedIndex - bars && i > gKlinesData.klines.currentIndex(); i--)
                y[selectedIndex - i] = computeWeight(gKlinesData, selectedIndex, i, h);

            int[] indexes = new int[2];
            float[] jetton = new float[levels.length];
            Arrays.fill(jetton, 0);

            // 计算筹码分布
            for (int i = selectedIndex; i > selectedIndex - bars && i > gKlinesData.klines.currentIndex(); i--) {
                // 当天K线数据
                GKlineItem klineItem = gKlinesData.klines.get(i);
                // A missing bar adds nothing, and its weight slot is not used.
                if (klineItem == null) {
                    continue;
                }
                // 最高价、最低价、平均价格
                float highest = (float) klineItem.highPrice;
                float lowest = (float) klineItem.lowPrice;
                float averagePrice = (highest + lowest) / 2.0f;

                // 合法价位区间
                findPriceIndexRange(gKlinesData, i, levels, gap, indexes);
                //各个价位分布的筹码值
                float[] levelValue = new float[levels.length];
                Arrays.fill(levelValue, 0);
                // 当前K线价位分布总权值
                float totalValue = 0;
                // The weight peaks at the mid price and falls off linearly. For high 12 and low 10
                // the mid is 11: level 11 gets 1, level 10.5 gets 10.5 − 10 = 0.5, and level 11.5
                // gets 12 − 11.5 = 0.5.
                for (int j = indexes[0]; j <= indexes[1]; j++) {
                    if (levels[j] >= averagePrice) {
                        levelValue[j] = highest - levels[j];
                    } else {
                        levelValue[j] = levels[j] - lowest;
                    }
                    totalValue += levelValue[j];
                }
                // 当前K线价位分布
                for (int j = indexes[0]; j <= indexes[1]; j++) {
                    // Each bar adds exactly its weight y, split in proportion to levelValue. A
                    // total near zero, as when high equals low, skips the bar, which avoids
                    // dividing by zero.
                    if (Math.abs(totalValue) > 0.000001) {
                        float value = y[selectedIndex - i] * levelValue[j] / totalValue;
                        jetton[j] += value;
                    }
                }
            }

            // A level outside a bar's low-to-high span gets a negative levelValue, so the absolute
            // value keeps every level's chip amount non-negative.
            for (int i = 0; i < jetton.length; i++)
                jetton[i] = Math.abs(jetton[i]);

            JettonBean jettonBean = new JettonBean();
            // The price ladder comes from the bars, but the cost fields come from the selected bar
            // and the start and end values come from jettonInfo.
            jettonBean.setData(topPrice, bottomPrice, (float) gKlinesData.klines.get(selectedIndex).closePrice,
                    getPeriodType(),
                    gKlinesData.klines.get(selectedIndex).profitRatio, gKlinesData.klines.get(selectedIndex).averageCost,
                    gKlinesData.klines.get(selectedIndex).cost90Low, gKlinesData.klines.get(selectedIndex).cost90High,
                    gKlinesData.klines.get(selectedIndex).cost70Low, gKlinesData.klines.get(selectedIndex).cost70High,
                    jetton, levels, gKlinesData.jettonInfo.startValue, gKlinesData.jettonInfo.endValue);
            return jettonBean;
        } catch (Exception e) {
            // Any failure while computing, such as a bad index, ends in a null result instead of a
            // partial bean.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The year-period settings are a minimum weight sum of 20, 5 to 10 bars, period type 6 and the
     * 100 levels above.
     */
    @Override
    public float getMinWeightSum() {
        return 20;
    }

    @Override
    public int getMinKLineCount() {
        return 5;
    }

    @Override
    public int getMaxKLineCount() {
        return 10;
    }

    @Override
    public int getPeriodType() {
        return 6;
    }

    @Override
    public int getLevelCount() {
        return LEVEL_COUNT;
    }
}
