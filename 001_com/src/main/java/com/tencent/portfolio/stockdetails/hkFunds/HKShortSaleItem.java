package com.tencent.portfolio.stockdetails.hkFunds;

import com.tencent.portfolio.stockpage.data.KLineItem;

public class HKShortSaleItem {
    /**
     * Package-private fields, so only classes in this package fill or read these.
     */
    ShortSaleItem shortSaleItem;
    KLineItem kLineItem;

    /**
     * One day's short-sale figures. The numbers are primitives, so a value that is absent reads as
     * 0.0.
     */
    static class ShortSaleItem {

        public String date;
        public double shortSharesAM;
        public double shortShares; //沽空成交股数
        public double shortRatio; //成交量占比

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
