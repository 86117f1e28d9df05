/*
 * Holds valuation data for one stock: a day count and stock code set by callers, plus a list of
 * dated entries that pair the stock's PB and PE ratios with the board's. The entry list is created
 * empty in the constructor and can be replaced whole. The days and stockCode fields have setters
 * but no getters, so within this class only toString reads them.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 个股诊断 估值 指标相关的数据对象
 */

public class HsDiagnosisValuationItem {
    private String days;
    private String stockCode;
    private List<RatioItem> ratioItemList;

    /**
     * Starting with an empty list lets callers add entries through getRatioItemList() without a
     * null check.
     */
    public HsDiagnosisValuationItem() {
        this.ratioItemList = new ArrayList<>();
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public List<RatioItem> getRatioItemList() {
        return ratioItemList;
    }

    /**
     * Stores the given reference as is, so later changes to the caller's list show here; null
     * replaces the default empty list.
     */
    public void setRatioItemList(List<RatioItem> ratioItemList) {
        this.ratioItemList = ratioItemList;
    }

    @Override
    public String toString() {
        return "HsDiagnosisValuationItem{" +
                "days='" + days + '\'' +
                ", stockCode='" + stockCode + '\'' +
                ", mRatioItemList=" + ratioItemList +
                '}';
    }

    /**
     * One dated row; unset ratios stay at 0.0, so a missing value reads the same as a real zero.
     */
    public static class RatioItem {
        private double boardPb;
        private double boardPe;
        private String date;
        private double stockPb;
        private double stockPe;

        public double getBoardPb() {
            return boardPb;
        }

        public void setBoardPb(double boardPb) {
            this.boardPb = boardPb;
        }

        public double getBoardPe() {
            return boardPe;
        }

        public void setBoardPe(double boardPe) {
            this.boardPe = boardPe;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public double getStockPb() {
            return stockPb;
        }

        public void setStockPb(double stockPb) {
            this.stockPb = stockPb;
        }

        public double getStockPe() {
            return stockPe;
        }

        public void setStockPe(double stockPe) {
            this.stockPe = stockPe;
        }

        @Override
        public String toString() {
            // Labels use snake_case, such as board_pb, rather than the Java field names.
            return "ratioItem{" +
                    "board_pb=" + boardPb +
                    ", board_pe=" + boardPe +
                    ", date='" + date + '\'' +
                    ", stock_pb=" + stockPb +
                    ", stock_pe=" + stockPe +
                    '}';
        }
    }
}
