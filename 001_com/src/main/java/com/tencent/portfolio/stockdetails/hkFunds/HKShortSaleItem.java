package com.tencent.portfolio.stockdetails.hkFunds;

import com.tencent.portfolio.stockpage.data.KLineItem;

public class HKShortSaleItem {
    /**
     * Filled by the HK fund requests and by the US profile model.
     */
    public int market;
    public ShortSaleItem shortSaleItem;
    public KLineItem kLineItem;

    /**
     * One day's short-sale figures. The numbers are primitives, so a value that is absent reads as
     * 0.0.
     */
    public static class ShortSaleItem {

        public String date;
        public double shortSharesAM;
        public double shortShares; //沽空成交股数
        public double shortRatio; //成交量占比
        public double mWeekShortInterestNum; // US short interest, weekly figure
        public double mOutStandingNum; // US short data "cover" value

        @Override
        public String toString() {
            return "ShortSaleItem{" +
                    "date='" + date + '\'' +
                    ", ShortSharesAM='" + shortSharesAM + '\'' +
                    ", ShortShares='" + shortShares + '\'' +
                    ", ShortRatio='" + shortRatio + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "HKShortSaleItem{" +
                "mShortSaleItem=" + shortSaleItem +
                ", mKLineItem=" + kLineItem +
                '}';
    }
}
