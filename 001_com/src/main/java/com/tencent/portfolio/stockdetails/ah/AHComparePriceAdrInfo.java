/*
 * Holds a Hong Kong stock quote, an ADR quote and a rate for a price comparison; the quotes are
 * strings and the rate is a parsed double. Each part has its own validity check that callers can
 * use before showing it. All three parts start non-null, but they are public and can be replaced
 * with null, which the checks also treat as invalid.
 */
package com.tencent.portfolio.stockdetails.ah;

import android.text.TextUtils;

public class AHComparePriceAdrInfo {
    public HKStockInfo hkStockInfo = new HKStockInfo();
    public AdrInfo adrInfo = new AdrInfo();

    /**
     * Starts invalid, since valid is false until parseRate succeeds.
     */
    public RateInfo rateInfo = new RateInfo();

    /**
     * True only when all four ADR strings are non-empty; conversionRatio and premium play no part
     * in the check.
     */
    public boolean isAdrInfoValid() {
        return adrInfo != null
                && !TextUtils.isEmpty(adrInfo.usStockCode)
                && !TextUtils.isEmpty(adrInfo.adrPrice)
                && !TextUtils.isEmpty(adrInfo.adrRiseAndFall)
                && !TextUtils.isEmpty(adrInfo.adrQuoteChange);
    }

    /**
     * Requires five non-empty fields; change is not checked, so a quote without it still counts as
     * valid.
     */
    public boolean isHkStockInfoValid() {
        return hkStockInfo != null
                && !TextUtils.isEmpty(hkStockInfo.stockCode)
                && !TextUtils.isEmpty(hkStockInfo.stockName)
                && !TextUtils.isEmpty(hkStockInfo.price)
                && !TextUtils.isEmpty(hkStockInfo.quoteChange)
                && !TextUtils.isEmpty(hkStockInfo.time);
    }

    public boolean isRateInfoValid() {
        return rateInfo != null && rateInfo.isValid();
    }

    /**
     * Plain string holder. The outer checks read its private fields directly, which Java allows
     * from the enclosing class.
     */
    public static class AdrInfo {
        private String usStockCode;
        private String adrPrice;
        private String adrRiseAndFall;
        private String adrQuoteChange;
        // adr_info slots 2 and 3 as the response gives them; the quote zone works out the
        // change and premium from the pushed prices.
        private String conversionRatio;
        private String premium;

        public String getAdrPrice() {
            return adrPrice;
        }

        public void setAdrPrice(String adrPrice) {
            this.adrPrice = adrPrice;
        }

        public String getAdrRiseAndFall() {
            return adrRiseAndFall;
        }

        public void setAdrRiseAndFall(String adrRiseAndFall) {
            this.adrRiseAndFall = adrRiseAndFall;
        }

        public String getAdrQuoteChange() {
            return adrQuoteChange;
        }

        public void setAdrQuoteChange(String adrQuoteChange) {
            this.adrQuoteChange = adrQuoteChange;
        }

        public String getUsStockCode() {
            return usStockCode;
        }

        public void setUsStockCode(String usStockCode) {
            this.usStockCode = usStockCode;
        }

        public String getConversionRatio() {
            return conversionRatio;
        }

        public void setConversionRatio(String conversionRatio) {
            this.conversionRatio = conversionRatio;
        }

        public String getPremium() {
            return premium;
        }

        public void setPremium(String premium) {
            this.premium = premium;
        }

        /**
         * Lists only the four fields that isAdrInfoValid checks.
         */
        @Override
        public String toString() {
            return "AdrInfo{" +
                    "usStockCode='" + usStockCode + '\'' +
                    ", adrPrice='" + adrPrice + '\'' +
                    ", adrRiseAndFall='" + adrRiseAndFall + '\'' +
                    ", adrQuoteChange='" + adrQuoteChange + '\'' +
                    '}';
        }
    }

    public static class HKStockInfo {
        private String stockCode;
        private String stockName;
        private String price;
        private String quoteChange;
        private String change;
        private String time;

        public String getStockCode() {
            return stockCode;
        }

        public void setStockCode(String stockCode) {
            this.stockCode = stockCode;
        }

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getQuoteChange() {
            return quoteChange;
        }

        public void setQuoteChange(String quoteChange) {
            this.quoteChange = quoteChange;
        }

        public String getChange() {
            return change;
        }

        public void setChange(String change) {
            this.change = change;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        /**
         * Puts an hk prefix on the field labels and leaves out change.
         */
        @Override
        public String toString() {
            return "HKStockInfo{" +
                    "hkStockCode='" + stockCode + '\'' +
                    ", hkStockName='" + stockName + '\'' +
                    ", hkStockPrice='" + price + '\'' +
                    ", hkStockQuoteChange='" + quoteChange + '\'' +
                    ", hkStockTime='" + time + '\'' +
                    '}';
        }
    }

    /**
     * rate means something only while valid is true; parseRate sets both.
     */
    public static class RateInfo {
        private double rate;
        private boolean valid;

        /**
         * 内部捕获解析异常，解析失败时 valid 为 false
         */
        public void parseRate(String numerator, String denominator) {
            // Divides the two parsed strings, so "7.8" over "1" gives 7.8 with valid true. A null
            // or non-numeric string makes parseDouble throw; valid then becomes false and rate
            // keeps its earlier value, 0.0 if it was never set. A zero denominator throws nothing:
            // "1" over "0" gives Infinity and "0" over "0" gives NaN, and both are marked valid.
            try {
                rate = Double.parseDouble(numerator) / Double.parseDouble(denominator);
                valid = true;
            } catch (Throwable throwable) {
                valid = false;
            }
        }

        public boolean isValid() {
            return valid;
        }

        public double getRate() {
            return rate;
        }

    }
}
