/*
 * Holds a profit-loss summary response as Gson reads it: an exchange block, a summary block and a
 * list of records under the key "yklist". Gson fills each nested static class from the matching
 * nested JSON object. It matches the annotated top-level fields by their @SerializedName keys and
 * the nested fields by their field names. ExchangeBean and SummaryBean keep their numbers as
 * strings and leave parsing to the caller, while YklistBean types most numbers as TNumber. There
 * is no logic beyond accessors, so any key absent from the JSON leaves its field null, or false
 * for the one boolean.
 */
package com.tencent.portfolio.profitloss2.v2.data;

import com.google.gson.annotations.SerializedName;
import com.tencent.portfolio.common.data.TNumber;

import java.util.List;

public class StockProfitLossSummaryJson {
    /**
     * Filled from the "exchange" object. It stays null when the response has no such key, so
     * callers must check it before reading the rates.
     */
    @SerializedName("exchange")
    private ExchangeBean exchange;
    @SerializedName("summary")
    private SummaryBean summary;

    public SummaryBean getSummary() {
        return summary;
    }

    public void setSummary(SummaryBean summary) {
        this.summary = summary;
    }

    public ExchangeBean getExchange() {
        return exchange;
    }

    public void setExchange(ExchangeBean exchange) {
        this.exchange = exchange;
    }

    /**
     * Declared after the accessors above it. Gson maps by key and not by position, so this order
     * does not matter. A missing "yklist" key gives null rather than an empty list.
     */
    @SerializedName("yklist")
    private List<YklistBean> yklist;

    public List<YklistBean> getYklist() {
        return yklist;
    }

    public void setYklist(List<YklistBean> yklist) {
        this.yklist = yklist;
    }

    public static class ExchangeBean {
        private String hkdrmb;
        private String usdrmb;

        public String getHkdrmb() {
            return hkdrmb;
        }

        public void setHkdrmb(String hkdrmb) {
            this.hkdrmb = hkdrmb;
        }

        public String getUsdrmb() {
            return usdrmb;
        }

        public void setUsdrmb(String usdrmb) {
            this.usdrmb = usdrmb;
        }
    }

    public static class SummaryBean {
        private String holdStockNumber;
        private String holdingCost;
        private String dilutedCost;
        private String buyAmountToday;
        private String sellAmountToday;
        private String fhAmountToday;
        private String holdStockNumberYesterday;
        private String yesterdayLastPrice;
        private String rtPrice;
        private String buyAmount;
        private String buyAmountWithClear;
        private String sellAmount;
        private String sellAmountWithClear;
        private String fhAmount;
        private String fhAmountWithClear;
        /**
         * A primitive, so a missing "isDealToday" key leaves it false rather than null.
         */
        private boolean isDealToday;
        private String symbol;
        /**
         * The wildcard element type gives Gson no target class. Elements therefore arrive as
         * Gson's generic forms: maps for objects, Double for numbers, String and nested lists.
         */
        private List<?> groupBy;

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public String getHoldingCost() {
            return holdingCost;
        }

        public void setHoldingCost(String holdingCost) {
            this.holdingCost = holdingCost;
        }

        public String getDilutedCost() {
            return dilutedCost;
        }

        public void setDilutedCost(String dilutedCost) {
            this.dilutedCost = dilutedCost;
        }

        public String getHoldStockNumber() {
            return holdStockNumber;
        }

        public void setHoldStockNumber(String holdStockNumber) {
            this.holdStockNumber = holdStockNumber;
        }

        public String getHoldStockNumberYesterday() {
            return holdStockNumberYesterday;
        }

        public void setHoldStockNumberYesterday(String holdStockNumberYesterday) {
            this.holdStockNumberYesterday = holdStockNumberYesterday;
        }

        public String getBuyAmount() {
            return buyAmount;
        }

        public void setBuyAmount(String buyAmount) {
            this.buyAmount = buyAmount;
        }

        public String getBuyAmountWithClear() {
            return buyAmountWithClear;
        }

        public void setBuyAmountWithClear(String buyAmountWithClear) {
            this.buyAmountWithClear = buyAmountWithClear;
        }

        public String getBuyAmountToday() {
            return buyAmountToday;
        }

        public void setBuyAmountToday(String buyAmountToday) {
            this.buyAmountToday = buyAmountToday;
        }

        public String getSellAmount() {
            return sellAmount;
        }

        public void setSellAmount(String sellAmount) {
            this.sellAmount = sellAmount;
        }

        public String getSellAmountWithClear() {
            return sellAmountWithClear;
        }

        public void setSellAmountWithClear(String sellAmountWithClear) {
            this.sellAmountWithClear = sellAmountWithClear;
        }

        public String getSellAmountToday() {
            return sellAmountToday;
        }

        public void setSellAmountToday(String sellAmountToday) {
            this.sellAmountToday = sellAmountToday;
        }

        public String getFhAmount() {
            return fhAmount;
        }

        public void setFhAmount(String fhAmount) {
            this.fhAmount = fhAmount;
        }

        public String getFhAmountWithClear() {
            return fhAmountWithClear;
        }

        public void setFhAmountWithClear(String fhAmountWithClear) {
            this.fhAmountWithClear = fhAmountWithClear;
        }

        public String getFhAmountToday() {
            return fhAmountToday;
        }

        public void setFhAmountToday(String fhAmountToday) {
            this.fhAmountToday = fhAmountToday;
        }

        /**
         * Named isIsDealToday because the bean prefix "is" is added to a field that already starts
         * with "is". Gson reads the field directly and never calls this getter.
         */
        public boolean isIsDealToday() {
            return isDealToday;
        }

        public void setIsDealToday(boolean isDealToday) {
            this.isDealToday = isDealToday;
        }

        public String getYesterdayLastPrice() {
            return yesterdayLastPrice;
        }

        public void setYesterdayLastPrice(String yesterdayLastPrice) {
            this.yesterdayLastPrice = yesterdayLastPrice;
        }

        public String getRtPrice() {
            return rtPrice;
        }

        public void setRtPrice(String rtPrice) {
            this.rtPrice = rtPrice;
        }

        public List<?> getGroupBy() {
            return groupBy;
        }

        public void setGroupBy(List<?> groupBy) {
            this.groupBy = groupBy;
        }
    }

    /**
     * One entry of the "yklist" array. The id, date, type and desc fields stay strings, and the
     * numeric fields are TNumber. Their JSON form therefore depends on how TNumber is
     * deserialized, not on anything in this class.
     */
    public static class YklistBean {

        private String id;
        private String date;
        private String type;
        private TNumber base;
        private TNumber ratio;
        private TNumber number;
        private TNumber fhMoney;
        private TNumber price;
        private TNumber amount;
        private TNumber rates;
        private TNumber holdStockNumber;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * Declared after its own getter and setter. Gson still maps it from the key "desc".
         */
        private String desc;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public TNumber getBase() {
            return base;
        }

        public void setBase(TNumber base) {
            this.base = base;
        }

        public TNumber getRatio() {
            return ratio;
        }

        public void setRatio(TNumber ratio) {
            this.ratio = ratio;
        }

        public TNumber getNumber() {
            return number;
        }

        public void setNumber(TNumber number) {
            this.number = number;
        }

        public TNumber getFhMoney() {
            return fhMoney;
        }

        public void setFhMoney(TNumber fhMoney) {
            this.fhMoney = fhMoney;
        }

        public TNumber getPrice() {
            return price;
        }

        public void setPrice(TNumber price) {
            this.price = price;
        }

        public TNumber getAmount() {
            return amount;
        }

        public void setAmount(TNumber amount) {
            this.amount = amount;
        }

        public TNumber getRates() {
            return rates;
        }

        public void setRates(TNumber rates) {
            this.rates = rates;
        }

        public TNumber getHoldStockNumber() {
            return holdStockNumber;
        }

        public void setHoldStockNumber(TNumber holdStockNumber) {
            this.holdStockNumber = holdStockNumber;
        }
    }
}
