/*
 * Pairs a shareholding record with a K-line item. The touch label in this package takes the date
 * and holding figures from the first, and the open and close prices from the second.
 */
package com.tencent.portfolio.stockdetails.hkFunds;

import com.tencent.portfolio.stockpage.data.KLineItem;

public class HKShareHoldingItem {
    public ShareHoldingItem shareHoldingItem;
    public KLineItem kLineItem;

    public static class ShareHoldingItem {

        public String code;
        /**
         * The touch label shows this only when it is exactly 10 characters long, and then without
         * its first five characters; otherwise it shows --.
         */
        public String date;
        public double shareHolding; // 持股数
        public double holdingPercent; // 持股比例
        /**
         * The touch label shows this in units of 10,000 shares and picks its text color from it.
         */
        public double holdingChange; // 持股数变化量
        public double changePercent; // 持股比例变化量
        public String modifyTime;

        @Override
        public String toString() {
            return "ShareHoldingItem{" +
                    "code='" + code + '\'' +
                    ", date='" + date + '\'' +
                    ", shareHolding='" + shareHolding + '\'' +
                    ", holdingPercent='" + holdingPercent + '\'' +
                    ", holdingChange='" + holdingChange + '\'' +
                    ", changePercent='" + changePercent + '\'' +
                    ", modifyTime='" + modifyTime + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "HKShareHoldingItem{" +
                "mShareHoldingItem=" + shareHoldingItem +
                ", mKLineItem=" + kLineItem +
                '}';
    }
}
