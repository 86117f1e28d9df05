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
    }
}
