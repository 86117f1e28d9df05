/*
 * Serializable container for parsed quote rows: ExchangeRateRequest fills the list with one item
 * per valid record, and ExchangeRateDataCenter reads the items back by pair id.
 */
package com.tencent.portfolio.stockdetails.exchange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExchangeRateListData implements Serializable {
    /**
     * Starts empty rather than null, so a reply with no valid records still yields a usable, empty
     * list.
     */
    public List<ExchangeRateItem> exchangeRateList  = new ArrayList<ExchangeRateItem>(); // 汇率item列表

    public static class ExchangeRateItem implements Serializable {
        private String marketType; //汇率市场类型
        private String exchangeRateName; //汇率名称
        private String exchangeRateId; //汇率Id
        /**
         * Kept as text; ExchangeRateDataCenter parses it with Double.valueOf on every read, so a
         * bad value only shows up there as "--" or 0.
         */
        private String latestPrice; //最新汇率
        /**
         * dotExchange and quotePrice are not filled by the parser in ExchangeRateRequest.
         */
        private String dotExchange;
        private String quotePrice;

        public String getMarketType() {
            return marketType;
        }

        public void setMarketType(String marketType) {
            this.marketType = marketType;
        }

        public String getExchangeRateName() {
            return exchangeRateName;
        }

        public void setExchangeRateName(String exchangeRateName) {
            this.exchangeRateName = exchangeRateName;
        }

        public String getExchangeRateId() {
            return exchangeRateId;
        }

        public void setExchangeRateId(String exchangeRateId) {
            this.exchangeRateId = exchangeRateId;
        }

        public String getLatestPrice() {
            return latestPrice;
        }

        public void setLatestPrice(String latestPrice) {
            this.latestPrice = latestPrice;
        }

        public String getDotExchange() {
            return dotExchange;
        }

        public void setDotExchange(String dotExchange) {
            this.dotExchange = dotExchange;
        }

        public String getQuotePrice() {
            return quotePrice;
        }

        public void setQuotePrice(String quotePrice) {
            this.quotePrice = quotePrice;
        }
    }
}
