/*
 * Holds a report date and one set of main financial indicators for a stock profile, all as
 * strings. The constructor creates the inner details object, so it exists from construction on,
 * and code in this package sets its fields directly because none of these members is public. Each
 * toString nests the details' own toString inside the outer one.
 */
package com.tencent.portfolio.stockdetails.profiles;

public class ProfileMainIndicators {
    /**
     * Non-static inner class, so each instance belongs to an enclosing ProfileMainIndicators,
     * which is why the outer constructor creates it.
     */
    class IndicatorsDetails {
        String priceEarningsRatio;//市盈率
        String priceNetRatio;//市净率
        String earningsPerShare;//每股收益
        String netAssetsPerShare;//每股净资产
        String operatingIncome;//营业收入
        String operatingIncomeDetail;
        String revenueYearOnYear;//收入同比
        String netProfitDetail;
        String netProfit;//净利润
        String netProfitYearOnYear;//净利润同比
        String totalAssets;//总资产
        String netAssets;//净资产
        String dividend;//分红
        String totalOperatingIncome;//营业总收入
        String totalRevenueYearOnYear;//总收入同比
        String returnOnEquity;//净资产收益率
        String debtRatio;//资产负债率
        String goodwillRatio;//商誉占净资产

        /**
         * Covers eight of the eighteen fields; the two detail fields and everything from
         * totalAssets on are left out.
         */
        @Override
        public String toString() {
            return "IndicatorsDetails{" +
                    "priceEarningsRatio='" + priceEarningsRatio + '\'' +
                    ", priceNetRatio='" + priceNetRatio + '\'' +
                    ", earningsPerShare='" + earningsPerShare + '\'' +
                    ", netAssetsPerShare='" + netAssetsPerShare + '\'' +
                    ", operatingIncome='" + operatingIncome + '\'' +
                    ", revenueYearOnYear='" + revenueYearOnYear + '\'' +
                    ", netProfit='" + netProfit + '\'' +
                    ", netProfitYearOnYear='" + netProfitYearOnYear + '\'' +
                    '}';
        }
    }

    IndicatorsDetails indicatorsDetails;
    String indicatorsDate;

    ProfileMainIndicators() {
        indicatorsDetails = new IndicatorsDetails();
    }

    @Override
    public String toString() {
        return "ProfileMainIndicators{" +
                "indicatorsDate='" + indicatorsDate + '\'' +
                ", indicatorsDetails=" + indicatorsDetails +
                '}';
    }
}
