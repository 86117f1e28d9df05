/*
 * Plain public holders for a hot-stock list: a total, per-stock quote fields and tags, and
 * fund-flow figures as labelled string pairs plus two TNumber totals. Callers fill the fields
 * directly.
 */
package com.tencent.portfolio.stockdetails.fundflow.data;

import com.tencent.portfolio.common.data.TNumber;

import java.util.ArrayList;
import java.util.List;

public class HSPtFundHotStockItem {
    public int total;
    public List<HSPtFundHotStockBean> stocks = new ArrayList<>();

    public static class HSPtFundHotStockBean {
        public String code;
        public String name;
        public String price;
        public String change;
        public String changeRate;
        public FundFlowData flowData;
        public boolean isHot;
        public String[] tags;
        public String turnover;
        public String volume;
        public String[] dates;
    }

    public static class FundFlowData {
        /**
         * Allocates maxLength slots that all start null, so readers must skip slots that were
         * never filled.
         */
        public FundFlowData(int maxLength) {
            items = new FundFlowBean[maxLength];
            mainIn = null;
            mainOut = null;
        }
        public FundFlowBean[] items;
        public TNumber mainIn;
        public TNumber mainOut;
    }

    public static class FundFlowBean {
        public String label;
        public String value;
    }
}
