/*
 * Holds one stock's price-level trade breakdown: quote fields, response status fields and a list
 * of per-price rows. Each row keeps its buy, sell and mid volumes as numbers but its total volume
 * as text, and rows order themselves by that parsed volume.
 */
package com.tencent.portfolio.graphics.pankou;

import com.tencent.foundation.utility.TPDouble;

import java.util.ArrayList;

public class FenJiaDetailData {
    public String marketStatus;
    public String stockName;
    public String zdf;
    public String dealCount;
    public ArrayList<FenJiaDetailItemData> fenJiaDetailList;
    public String zde;
    public String price;
    public String status;
    public String msg;
    public int code;

    public int mOrderBy;
    public int mSortBy;

    static public class FenJiaDetailItemData implements Comparable<FenJiaDetailItemData> {
        public String bargainPrice;

        public double buyVolume;
        public double sellVolume;
        public double midVolume;

        public String bidRate;
        public String volume;
        public String proportion;

        /*
         *数据排序时，根据volume从大到小逆排序
         *若volume相等，则返回0；
         *若lvolume的值在rvoloume之前，则返回-1；
         *若lvolume的值在rvolume之后，则返回1；
         */
        @Override
        public int compareTo(FenJiaDetailItemData another) {
            try {
                // Worked example: this.volume "300" against another.volume "200" gives 300 > 200
                // and returns -1, so this row sorts ahead.
                double matchValue = TPDouble.parseDouble(another.volume);
                double toMatchValue = TPDouble.parseDouble(volume);
                if (toMatchValue > matchValue) {
                    return -1;
                } else if (toMatchValue < matchValue) {
                    return 1;
                } else {
                    return 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
    }
}
