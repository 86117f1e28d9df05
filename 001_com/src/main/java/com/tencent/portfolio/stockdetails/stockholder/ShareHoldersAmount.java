/*
 * Holds shareholder-count figures: three latest summary values plus one item per period, each kept
 * as an unparsed string. StockHolderAmountView reads the list, parses holdersNumber and stockPrice
 * itself and splits date at its first hyphen.
 */
package com.tencent.portfolio.stockdetails.stockholder;

import java.util.ArrayList;
import java.util.List;

/**
 * 个股详情-->F9股本结构-->股东户数
 */
public class ShareHoldersAmount {
    /**
     * Numbers stay as strings, so callers must parse them and handle placeholders or bad formats.
     */
    public static class HoldersAmountItem {
        /**
         * 每期交易时间
         */
        public String date;
        /**
         * 每期股东人数
         */
        public String holdersNumber;
        /**
         * 每期股价
         */
        public String stockPrice;
        /**
         * 较上期变化
         */
        public String holdersNumberPercent;

        @Override
        public String toString() {
            return "HoldersAmountItem{" +
                    "date='" + date + '\'' +
                    ", holdersNumber='" + holdersNumber + '\'' +
                    ", stockPrice='" + stockPrice + '\'' +
                    ", holdersNumberPercent='" + holdersNumberPercent + '\'' +
                    '}';
        }
    }

    /**
     * 最新股东户数
     */
    public String newStockHolderNumber;
    /**
     * 一段时间户均持股变化
     */
    public String newAmountIncreaseRate;
    /**
     * 最新股价
     */
    public String newStockPrice;

    /**
     * Starts as an empty list, not null; its order is the left-to-right bar order in the chart.
     */
    public List<HoldersAmountItem> mHolderAmountList = new ArrayList<HoldersAmountItem>();

    @Override
    public String toString() {
        return "ShareHoldersAmount{" +
                "newStockHolderNumber='" + newStockHolderNumber + '\'' +
                ", newAmountIncreaseRate='" + newAmountIncreaseRate + '\'' +
                ", newStockPrice='" + newStockPrice + '\'' +
                ", mHolderAmountList=" + mHolderAmountList +
                '}';
    }
}
