package com.tencent.portfolio.stockdetails.ah;

/**
 * Either part stays null when its source array is missing or too short.
 */
public class AHComparePriceUkGdrInfo {

    public GDRInfo gdrInfo;
    public ShInfo shInfo;

    /**
     * Filled from "sh_info" in index order: name, code, price, change, change percent.
     */
    public static class ShInfo {
        public String name;
        public String code;
        public String price;
        public String change;
        public String changePercent;
        // The quote's raw "qttime" (not in sh_info).
        public String timeText;
    }

    /**
     * Filled from "gdr_info" in index order 0 to 5.
     */
    public static class GDRInfo {
        public String aSharePrice;
        public String hSharePrice;
        public String conversionRatio;
        public String gdrPrice;
        public String actualPremium;
        public String exchangeRate;
        // GDR converted price less the A share price, in CNY (two decimals); null when either
        // price does not parse.
        public String changeCny;
        // The quote's time as the AH rows show it (not in gdr_info).
        public String timeText;
    }
}
