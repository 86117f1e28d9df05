/*
 * Plain data holders for a CDR quote and a related global quote, with public string fields and no
 * logic. Both references and all their fields are null until something assigns them.
 */
package com.tencent.portfolio.stockdetails.ah;

public class AHComparePriceCdrShInfo {
    public CDRInfo cdrInfo;
    public GlobalInfo globalInfo;

    public static class CDRInfo {

        public String stockName;

        public String stockCode;

        public String time;

        public String price;

        public String quoteChange;

        public String riseAndFall;

        // The six slots of "cdr_info", in order.
        public String cdrPrice;

        public String currency;

        public String conversionRatio;

        public String priceDifference;

        public String actualPremium;

        public String exchangeRate;
    }

    public static class GlobalInfo {
        public String stockCode;

        public String stockName;

        public String price;

        public String quoteChange;

        public String changePercent;

        public String time;
    }
}
