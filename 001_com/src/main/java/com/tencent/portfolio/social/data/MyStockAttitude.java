/*
 * Holds a user's stance on a stock, together with support and against counts, operation records
 * and price strings. getStockPriceFQ and updatemRiseAndPriceFQ turn the stored adjusted price into
 * display text, writing "--" whenever a value is missing, zero or unparsable.
 */
package com.tencent.portfolio.social.data;

import com.tencent.portfolio.common.data.TNumber;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class MyStockAttitude implements Serializable {
    private static final long serialVersionUID = 1;
    public OperationRecord mLastOperationRecord;
    public List<SupportAndAgainst> mTabListDatum;
    public int mDays = 0;
    public String mStockPrice = "";
    public String mStockPriceFQ = "--";
    public String mRise = "--";
    public int mSupportCnt = 0;
    public int mAgainstCnt = 0;
    public String mUserAttitudeType = "0";
    public OperationRecord mTodayOperationRecord = new OperationRecord();

    public static class OperationRecord implements Serializable {
        public String id;
        public String operationDate;
        public String operationType;
        public String stockPrice;
        public String stockPriceFQ;

        public OperationRecord() {
        }
    }

    public static class SupportAndAgainst {
        public int supportCnt;
        public int againstCnt;

        public SupportAndAgainst() {
        }
    }

    public String getStockPriceFQ() {
        if (this.mStockPriceFQ == null || this.mStockPriceFQ.equals("--")) {
            return "--";
        }
        try {
            double priceFQ = Double.parseDouble(this.mStockPriceFQ);
            // Values within one millionth of zero count as no price and show as "--".
            if (priceFQ >= -1.0E-6d && priceFQ <= 1.0E-6d) {
                return "--";
            }
            return this.mStockPriceFQ;
        } catch (Exception e) {
            // A failed parse also overwrites the field, so later reads skip the parse.
            this.mStockPriceFQ = "--";
            return "--";
        }
    }

    public void updatemRiseAndPriceFQ(TNumber price) {
        if (this.mStockPriceFQ == null) {
            this.mRise = "--";
            return;
        }
        try {
            // Rewrites mStockPriceFQ with as many decimals as price reports through
            // getRightLength, so both values display alike.
            TNumber st = TNumber.stringToNumberWithDotNum(this.mStockPriceFQ, price.getRightLength());
            this.mStockPriceFQ = st.toString();
            double value1 = st.doubleValue;
            if (value1 >= 1.0E-6d || value1 <= -1.0E-5d) {
                // Rise in percent from the adjusted price: with 10.00 stored and a price of 11.00
                // this gives 10.0, shown as "10.00%"; Locale.US keeps the dot as the decimal mark.
                double d = ((price.doubleValue - value1) * 100.0d) / value1;
                if (Double.isNaN(d) || Double.isInfinite(d)) {
                    this.mRise = "--";
                } else {
                    this.mRise = String.format(Locale.US, "%.2f", Double.valueOf(d)) + "%";
                }
            } else {
                this.mRise = "--";
            }
        } catch (Exception e) {
            // Any failure, a null price included, falls back to "--".
            this.mRise = "--";
        }
    }

    @Override
    public String toString() {
        return "UserAttitude [mSupportCnt=" + this.mSupportCnt + ", mAgainstCnt=" + this.mAgainstCnt + ", mUserAttitude=" + this.mUserAttitudeType + ", mStockPrice=" + this.mStockPrice + ", mStockPriceFQ=" + this.mStockPriceFQ + "]";
    }
}
