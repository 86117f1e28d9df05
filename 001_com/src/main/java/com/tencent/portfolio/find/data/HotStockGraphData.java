/*
 * Holds one stock's price and volume series for a chart, and turns them into display strings.
 * computeExtremes scans both series and stores their max and min in fields. The max, average and
 * min text getters only format those stored fields. The date and price getters read priceItems
 * directly, treating the first item as earliest and the last as latest. Every getter returns an
 * empty string when the series it needs is missing or too short.
 */
package com.tencent.portfolio.find.data;

import android.text.TextUtils;

import com.tencent.portfolio.common.utils.NumberUtil;

import java.util.ArrayList;

/**
 * Fields are public and filled by the caller; nothing here fetches data.
 */
public class HotStockGraphData {
    /**
     * Stored as a fraction: getChangeRatioText multiplies it by 100 before adding the percent
     * sign.
     */
    public float changeRatio;
    public float maxPrice;
    public float maxVolume;
    public float minPrice;
    public float minVolume;
    /**
     * Index 0 is read as the first date and the last index as the latest date and price.
     */
    public ArrayList<HotStockGraphItem> priceItems = new ArrayList<>();
    public ArrayList<HotStockGraphItem> volumeItems = new ArrayList<>();

    /**
     * Seeds the max and min from item 0 and then folds in the rest; with prices 10, 12, 9 this
     * gives maxPrice 12 and minPrice 9. A null or empty list leaves that pair's fields unchanged,
     * which is 0 unless set earlier. The six max/avg/min text getters only read these fields, so
     * call this after filling the lists.
     */
    public void computeExtremes() {
        ArrayList<HotStockGraphItem> prices = this.priceItems;
        if (prices != null && prices.size() > 0) {
            this.maxPrice = this.priceItems.get(0).value;
            this.minPrice = this.priceItems.get(0).value;
            int size = this.priceItems.size();
            for (int i = 1; i < size; i++) {
                HotStockGraphItem item = this.priceItems.get(i);
                this.maxPrice = Math.max(this.maxPrice, item.value);
                this.minPrice = Math.min(this.minPrice, item.value);
            }
        }
        ArrayList<HotStockGraphItem> volumes = this.volumeItems;
        if (volumes != null && volumes.size() > 0) {
            this.maxVolume = this.volumeItems.get(0).value;
            this.minVolume = this.volumeItems.get(0).value;
            int size = this.volumeItems.size();
            for (int i = 1; i < size; i++) {
                HotStockGraphItem item = this.volumeItems.get(i);
                this.maxVolume = Math.max(this.maxVolume, item.value);
                this.minVolume = Math.min(this.minVolume, item.value);
            }
        }
    }

    /**
     * Returns the latest raw date untrimmed, unlike getLastDateText; returns "" for an empty list
     * or a null last item.
     */
    public String getLastDate() {
        ArrayList<HotStockGraphItem> items = this.priceItems;
        if (items != null && items.size() != 0 && this.priceItems.get(this.priceItems.size() - 1) != null) {
            return this.priceItems.get(this.priceItems.size() - 1).date;
        }
        return "";
    }

    public String getLastPrice() {
        ArrayList<HotStockGraphItem> items = this.priceItems;
        if (items != null && items.size() != 0 && this.priceItems.get(this.priceItems.size() - 1) != null) {
            return NumberUtil.getScaleNumber(this.priceItems.get(this.priceItems.size() - 1).value, 0);
        }
        return "";
    }

    /**
     * Needs at least two items and reads the second-to-last, so a single-point series gives "".
     */
    public String getPrevPrice() {
        ArrayList<HotStockGraphItem> items = this.priceItems;
        if (items != null && items.size() > 1 && this.priceItems.get(this.priceItems.size() - 2) != null) {
            return NumberUtil.getScaleNumber(this.priceItems.get(this.priceItems.size() - 2).value, 0);
        }
        return "";
    }

    /**
     * A ratio of 0.0523 becomes 5.23, is formatted at scale 2, and "%" is appended.
     */
    public String getChangeRatioText() {
        return NumberUtil.getScaleNumber(this.changeRatio * 100.0f, 2) + "%";
    }

    // Date texts drop their first five characters
    public String getFirstDateText() {
        ArrayList<HotStockGraphItem> items = this.priceItems;
        if (items != null && items.size() != 0 && this.priceItems.get(0) != null) {
            String date = this.priceItems.get(0).date;
            if (!TextUtils.isEmpty(date) && date.length() > 5) {
                return date.substring(5);
            }
        }
        return "";
    }

    public String getMidDateText() {
        ArrayList<HotStockGraphItem> items = this.priceItems;
        if (items != null && items.size() != 0) {
            // Integer division picks the upper middle: 5 items give index 2, and 4 items also give
            // index 2.
            HotStockGraphItem item = this.priceItems.get(this.priceItems.size() / 2);
            if (item != null) {
                String date = item.date;
                if (!TextUtils.isEmpty(date) && date.length() > 5) {
                    return date.substring(5);
                }
            }
        }
        return "";
    }

    public String getLastDateText() {
        ArrayList<HotStockGraphItem> items = this.priceItems;
        if (items != null && items.size() != 0) {
            HotStockGraphItem item = this.priceItems.get(this.priceItems.size() - 1);
            if (item != null) {
                String date = item.date;
                if (!TextUtils.isEmpty(date) && date.length() > 5) {
                    return date.substring(5);
                }
            }
        }
        return "";
    }

    public String getMaxPriceText() {
        return NumberUtil.getScaleNumber(this.maxPrice, 0);
    }

    /**
     * Midpoint of the extremes, not the mean of all items: max 12 and min 9 give 10.5 before
     * formatting.
     */
    public String getAvgPriceText() {
        return NumberUtil.getScaleNumber((this.maxPrice + this.minPrice) / 2.0f, 0);
    }

    public String getMinPriceText() {
        return NumberUtil.getScaleNumber(this.minPrice, 0);
    }

    /**
     * Volumes are formatted at scale 2, while prices use scale 0.
     */
    public String getMaxVolumeText() {
        return NumberUtil.getScaleNumber(this.maxVolume, 2);
    }

    public String getAvgVolumeText() {
        return NumberUtil.getScaleNumber((this.maxVolume + this.minVolume) / 2.0f, 2);
    }

    public String getMinVolumeText() {
        return NumberUtil.getScaleNumber(this.minVolume, 2);
    }
}
