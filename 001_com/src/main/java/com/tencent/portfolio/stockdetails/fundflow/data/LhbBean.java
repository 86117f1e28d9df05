/*
 * Wraps a parsed fund-flow response whose data holds a list of detail records, and reads only the
 * first record of that list. The buy and sell lists come from that record's buyParsed and
 * sellParsed fields. The net, buy-total and sell-total amounts come from positions 0, 1 and 2 of
 * its amt list. When there is no first record, the string getters return "--" and the amount
 * getters fall back to 0, so display code can call them in any order without its own null checks.
 */
package com.tencent.portfolio.stockdetails.fundflow.data;

import com.google.gson.JsonElement;
import com.tencent.portfolio.graphics.pankou.util.FormatCjlUtil;

import java.util.List;

/**
 * 龙虎榜
 */

public class LhbBean {

    public Integer code;
    public String msg;
    public DataBean data;


    /**
     * This checks only data itself, so it can be true while getBuyList and the amount getters
     * still report nothing.
     */
    public boolean haveData() {
        return null != data;//detail字段可能为空
    }

    /**
     * @return true:龙虎榜个股买入卖出无数据
     */
    public boolean isBuyAndSellBlank() {
        // An empty detail list counts as blank. Otherwise the result is false as soon as either
        // side has at least one entry, so a record with buyers but no sellers is not blank.
        if (isEmpty()) {
            return true;
        }
        List<LhbFundBean> buyList = getBuyList();
        if (buyList != null && buyList.size() > 0) {
            return false;
        }
        List<LhbFundBean> sellList = getSellList();
        return sellList == null || sellList.size() <= 0;

    }

    private boolean isEmpty() {
        return (data == null || data.detail == null || data.detail.size() == 0);
    }

    /**
     * Returns null rather than an empty list when there is no record, and the first record's
     * buyParsed may itself be null.
     */
    public List<LhbFundBean> getBuyList() {
        if (isEmpty()) {
            return null;
        }
        return data.detail.get(0).buyParsed;
    }

    public List<LhbFundBean> getSellList() {
        if (isEmpty()) {
            return null;
        }
        return data.detail.get(0).sellParsed;
    }

    public String getDate() {
        if (data == null ||
                data.detail == null ||
                data.detail.size() == 0) {
            return "--";
        }
        return data.detail.get(0).date;
    }

    /**
     * Positive amounts get a leading plus sign and exactly zero becomes the fixed text "0.00元".
     * For example, amt[0] = 1500.0 gives "+" followed by formatAmount(1500.0, 2), while a negative
     * value is passed to formatAmount unchanged.
     */
    public String getDrjmr() {
        if (data == null ||
                data.detail == null ||
                data.detail.size() == 0) {
            return "--";
        }
        double drjmrDouble = getDrjmrDouble();
        if (0 < drjmrDouble) {
            return "+" + FormatCjlUtil.formatAmount(drjmrDouble, 2);
        } else if (0 == drjmrDouble) {
            return "0.00元";
        } else {
            return FormatCjlUtil.formatAmount(drjmrDouble, 2);
        }
    }

    /**
     * Unlike the string getters, this also treats a null first record or a null amt list as zero,
     * which getDrjmr relies on after its own shorter check.
     */
    public double getDrjmrDouble() {
        if (data == null ||
                data.detail == null ||
                data.detail.size() == 0 ||
                data.detail.get(0) == null ||
                data.detail.get(0).amt == null) {
            return 0;
        }
        return data.detail.get(0).amt.get(0);
    }

    /**
     * Shows index 1 of amt with no plus sign added, so only zero is special-cased; getMczj applies
     * the same formatting to index 2.
     */
    public String getMrzj() {
        if (data == null ||
                data.detail == null ||
                data.detail.size() == 0) {
            return "--";
        }
        double mrzjDouble = getMrzjDouble();
        if (0 == mrzjDouble) {
            return "0.00元";
        } else {
            return FormatCjlUtil.formatAmount(mrzjDouble, 2);
        }
    }

    private double getMrzjDouble() {
        if (data == null ||
                data.detail == null ||
                data.detail.size() == 0 ||
                data.detail.get(0) == null ||
                data.detail.get(0).amt == null) {
            return 0;
        }
        return data.detail.get(0).amt.get(1);
    }

    public String getMczj() {
        if (data == null ||
                data.detail == null ||
                data.detail.size() == 0) {
            return "--";
        }
        double mczjDouble = getMczjDouble();
        if (0 == mczjDouble) {
            return "0.00元";
        } else {
            return FormatCjlUtil.formatAmount(mczjDouble, 2);
        }
    }

    private double getMczjDouble() {
        if (data == null ||
                data.detail == null ||
                data.detail.size() == 0 ||
                data.detail.get(0) == null ||
                data.detail.get(0).amt == null) {
            return 0;
        }
        return data.detail.get(0).amt.get(2);
    }

    public DataBean.SummaryBean getSummaryBean() {
        return data == null ? null : data.summary;
    }

    public class DataBean {
        public String stockName;
        public String stockCode;
        public String hy;//行业名称
        public String ptCodeHy;//pt码
        public String gn;//概念名称
        public String ptCodeGn;//pt码
        public String hyRanking;
        public List<DetailBean> detail;
        public SummaryBean summary;


        public class DetailBean {
            public List<List<JsonElement>> buy;
            public List<List<JsonElement>> sell;
            public List<Double> amt;//0:当日净买入;1:买入总额;2:卖出总额
            public String date;//日期
            public List<Double> qt;
            public Integer tdDays;
            public String desc;
            /**
             * These are transient, so Gson skips them when reading the JSON. They stay null unless
             * assigned after parsing, and getBuyList and getSellList return them as they are.
             */
            public transient List<LhbFundBean> buyParsed;
            public transient List<LhbFundBean> sellParsed;
        }

        public class SummaryBean {
            public String s0;
            public String s1;
        }

    }
}
