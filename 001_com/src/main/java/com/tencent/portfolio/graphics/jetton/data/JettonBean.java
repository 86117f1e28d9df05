/*
 * Holds one snapshot of a price-volume distribution: open, high and current price, a date with its
 * date type, the bounds of the price axis, and parallel arrays of price levels with the volume at
 * each level. Two derived figures come from walking those arrays. One is the share of volume at or
 * below the current price. The other is the price at which cumulative volume first reaches a given
 * percent.
 */
package com.tencent.portfolio.graphics.jetton.data;


public class JettonBean {

    private float openPrice;
    private float highPrice;
    private float currentPrice;
    private float maxPrice;
    private float minPrice;

    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int extraFlag;
    private int dateType;

    /**
     * These start as empty arrays, so the getters and loops below see zero levels rather than null
     * before update is called.
     */
    private float[] volumes = new float[0];
    private float[] prices = new float[0];

    /**
     * Replaces the whole snapshot at once and stores the arrays by reference. Because volumes[i]
     * is read together with prices[i], prices must be at least as long as volumes.
     */
    public void update(float openPrice,float highPrice,float currentPrice
            ,int dateType
            ,int year,int month,int day,int hour,int minute,int extraFlag
            ,float[] volumes,float[] prices,float maxPrice,float minPrice){
        this.openPrice = openPrice;
        this.highPrice = highPrice;
        this.currentPrice = currentPrice;
        this.dateType = dateType;

        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.extraFlag = extraFlag;

        this.volumes = volumes;
        this.prices = prices;

        this.maxPrice = maxPrice;
        this.minPrice = minPrice;
    }

    public float getCurrentPrice() {
        return currentPrice;
    }

    public float[] getVolumes() {
        return volumes;
    }

    public float[] getPrices() {
        return prices;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getDateType() {
        return dateType;
    }

    public float getMedianPrice() {
        return getPriceAtPercent(50);
    }



    /**
     * Adds up the volume at levels priced at or below the current price and divides by the total.
     * Prices 10, 11, 12 with volumes 2, 3, 5 and a current price of 11 give 5 / 10 = 0.5. A total
     * near zero, including empty arrays, yields 0.
     */
    public float getProfitRatio() {
        if (volumes != null) {
            float sum = 0f;
            final float currentPrice = getCurrentPrice();
            for (int i = 0; i < volumes.length; i++) {
                if (prices[i] <= currentPrice) {
                    sum += volumes[i];
                }
            }
            return Math.abs(getTotalVolume()) < 1e-6 ? 0f : (sum / getTotalVolume());
        }
        return 0f;
    }

    /**
     * Walks the levels in array order, accumulating volume, and returns the first price whose
     * running share reaches percent. With the example above, 50 gives 11, since 2 + 3 is 50% of
     * 10. When no level reaches it, as with empty or all-zero volumes, it returns 0.
     */
    public float getPriceAtPercent(int percent) {
        if (volumes != null) {
            float last = 0.0f;
            for (int i = 0; i < volumes.length; i++) {
                last += volumes[i];
                if (((100.0f * last) / getTotalVolume() >= percent)) {
                    return prices[i];
                }
            }
        }
        return 0f;
    }

    private float getTotalVolume() {
        float sum = 0.0f;
        for (int i = 0; i < volumes.length; i++) {
            sum += volumes[i];
        }
        return sum;
    }

    public float getMaxPrice() {
        return maxPrice;
    }

    public float getMinPrice() {
        return minPrice;
    }
}
