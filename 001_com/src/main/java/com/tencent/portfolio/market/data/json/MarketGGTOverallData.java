/*
 * Serializable Gson model of a two-sided flow snapshot, split into a south part and a north part.
 * Each side carries two GgtBean channels plus its own totals. SouthBean reads its channels from
 * keys ggt_sh and ggt_sz, and NorthBean reads them from hgt and sgt. Both sides read date,
 * net_buy, fundflow, remaining, remaining_flag and trade_flag from the same keys. Amounts stay
 * Strings, but remaining_percent is a TNumber at side level and a plain String inside GgtBean, so
 * the two forms are read differently.
 */
package com.tencent.portfolio.market.data.json;

import com.google.gson.annotations.SerializedName;
import com.tencent.portfolio.common.data.TNumber;

import java.io.Serializable;

public class MarketGGTOverallData implements Serializable {

    /**
     * A fixed ID on the outer class keeps its Java-serialized form stable across builds that keep
     * the same fields. The nested beans declare none, so their IDs are computed from their
     * structure.
     */
    private static final long serialVersionUID = 1000190L;

    public SouthBean south;
    public NorthBean north;

    public static class SouthBean implements Serializable {
        @SerializedName("ggt_sh")
        public GgtBean ggtSh;

        @SerializedName("ggt_sz")
        public GgtBean ggtSz;

        public String date;

        @SerializedName("net_buy")
        public String netBuy;

        @SerializedName("fundflow")
        public String fundFlow;

        @SerializedName("remaining")
        public String remaining;

        @SerializedName("remaining_flag")
        public String remainingFlag;

        @SerializedName("remaining_percent")
        public TNumber remainingPercent;

        @SerializedName("trade_flag")
        public String tradeFlag;
    }

    public static class NorthBean implements Serializable {
        public GgtBean hgt;

        public GgtBean sgt;

        public String date;

        @SerializedName("net_buy")
        public String netBuy;

        @SerializedName("fundflow")
        public String  fundFlow;

        @SerializedName("remaining")
        public String remaining;

        @SerializedName("remaining_flag")
        public String remainingFlag;

        @SerializedName("remaining_percent")
        public TNumber remainingPercent;


        @SerializedName("trade_flag")
        public String tradeFlag;
    }

    public static class GgtBean implements Serializable {
        public String buy;

        public String sell;

        @SerializedName("net_buy")
        public String netBuy;

        public String remaining;

        @SerializedName("remaining_percent")
        public String remainingPercent;

        @SerializedName("remaining_flag")
        public String remainingFlag;

        @SerializedName("trade_flag")
        public String tradeFlag;
    }
}
