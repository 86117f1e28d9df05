/*
 * Gson-mapped model of institutional holdings. Each quarter has an overall ratio and its holder
 * items, and reportDates holds the labels the season popup lists by the same index as quarters.
 */
package com.tencent.portfolio.stockdetails.profiles;

import com.google.gson.annotations.SerializedName;
import com.tencent.portfolio.common.data.TNumber;

import java.util.ArrayList;
import java.util.List;

public class StockInstHoldingData {
    public static class QuarterHoldingItem {
        @SerializedName("institution_holding_ratio")
        TNumber institutionHoldingRatio;
        /**
         * Has no SerializedName, so only a JSON key spelled rawRatio fills it.
         */
        double rawRatio;
        @SerializedName("update_time")
        String updateTime;
        @SerializedName("quarter_holdings")
        List<InstHoldingItem> quarterHoldings;
        @SerializedName("report_date")
        int reportDate;
    }

    public static class InstHoldingItem {
        /**
         * holderName, holdingCount and holderType have no annotation, so they map to keys spelled
         * exactly as the fields.
         */
        public String holderName;
        public TNumber holdingCount;
        @SerializedName("holding_ratio")
        public TNumber holdingRatio;
        @SerializedName("holding_ratio_chg")
        public TNumber holdingRatioChange;
        public int holderType;
    }

    /**
     * Starts empty while quarters starts null.
     */
    public List<String> reportDates = new ArrayList<>();

    public List<QuarterHoldingItem> quarters;
}
