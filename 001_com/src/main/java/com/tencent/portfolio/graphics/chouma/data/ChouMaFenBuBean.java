/*
 * Holds one computed distribution: parallel arrays of price levels and chip amounts, the price
 * span and close price, and the display range. From these it derives the median price, any
 * percentile price and the share of chips in profit.
 */
package com.tencent.portfolio.graphics.chouma.data;

/**
 * 筹码分布图数据结构体类
 */
public class ChouMaFenBuBean {
    private float maxPrice;     // 最高价
    private float minPrice;     // 最低价
    private float closePrice;   // 当前收盘价

    private float rangeStart;   // 筹码代表范围值起始值
    private float rangeEnd;     // 筹码代表范围值终止值

    /**
     * Empty arrays by default, so the getters never return null before setData is called.
     */
    private float[] volumes = new float[0];   // 各个价格点 筹码分布总和值
    private float[] prices= new float[0]; // 各个点 价格

    public ChouMaFenBuBean() {}

    /**
     * 设置数据
     *
     * @param maxPrice   最高价
     * @param minPrice   最低价
     * @param closePrice 收盘价
     * @param volumes    各个价格点的成交量
     * @param prices     各个点的价格
     * @param start 筹码分布代表范围值起始值
     * @param end   筹码分布代表范围值终止直
     */
    public void setData(float maxPrice, float minPrice, float closePrice, float[] volumes, float[] prices, float start, float end) {
        this.maxPrice = maxPrice;
        this.minPrice = minPrice;
        this.closePrice = closePrice;
        // Stores the caller's arrays themselves, so later changes to those arrays show up here.
        this.volumes = volumes;
        this.prices = prices;
        this.rangeStart = start;
        this.rangeEnd = end;
    }

    public float getMaxPrice() {
        return maxPrice;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public float getClosePrice() {
        return closePrice;
    }

    public float[] getVolumes() {
        return volumes;
    }

    public float[] getPrices() {
        return prices;
    }

    public float getMedianPrice() {
        return getPricePercentile(50);  // 获取50%分位的中位数
    }

    /**
     * 获取获利比例。（价格不高于收盘价的筹码量/筹码总量。）
     */
    public float getProfitRatio() {
        // Walks the volumes array but reads prices at the same indexes, so prices must be at least
        // as long as volumes. The total is recomputed for each use, and a total of about zero
        // gives a ratio of 0.
        float ratio = 0;
        if (volumes != null) {
            float thisPrices = getClosePrice();
            float sum = 0;
            for (int i = 0; i < volumes.length; ++i) {
                if (prices[i] <= thisPrices) {
                    sum += volumes[i];
                }
            }
            if (!(Math.abs(getTotalVolume()) < 0.000001)) {
                ratio = sum / getTotalVolume();
            }
        }

        return ratio;
    }

    /**
     * 根据百分比获得该百分点对应的价格
     *
     * @param percent 百分比[0,100]
     * @return 该百分比对应的价格，未取得则返回0
     */
    public float getPricePercentile(int percent) {
        // Returns the first level whose running share reaches percent. Example: volumes 1, 3, 1
        // (total 5) at 50% give 20% after the first level and 80% after the second, so the answer
        // is prices[1]. If all volumes are zero, every comparison is against NaN and fails, so the
        // result is 0.
        if (volumes != null) {
            float sum = 0;
            for (int i = 0; i < volumes.length; ++i) {
                sum += volumes[i];
                if (100 * sum / getTotalVolume() >= percent) {
                    return prices[i];
                }
            }
        }

        return 0;
    }

    private float getTotalVolume() {
        float sum = 0;
        for (int i = 0; i < volumes.length; ++i) {
            sum += volumes[i];
        }
        return sum;
    }

    public float getRangeStart() {
        return rangeStart;
    }

    public float getRangeEnd() {
        return rangeEnd;
    }
}
