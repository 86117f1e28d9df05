package com.tencent.portfolio.stockdetails.ah;

/**
 * These fields are left null unless filled elsewhere, so readers must check for null.
 */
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
    }

    public static class GlobalInfo {
        public String stockCode;

        public String stockName;

        public String price;

        public String quoteChange;

        public String time;
    }
}
