/*
 * Response model whose data block is read from the "data" key through Gson's SerializedName. The
 * block groups commodity quotes into four lists of string-only entries, and any list the response
 * lacks stays null.
 */
package com.tencent.portfolio.market.data;

import com.google.gson.annotations.SerializedName;
import com.tencent.portfolio.connect.TPJSONModelBase;

import java.util.List;

public class CMarketGlobalCommodityBean extends TPJSONModelBase {
    @SerializedName("data")
    public DataBean mData;

    public static class DataBean {
        public List<StockDataBean> energy;
        public List<StockDataBean> preciousMetal;
        public List<StockDataBean> basicMetal;
        public List<StockDataBean> agriculture;

        public static class StockDataBean {
            public String qtcode;
            public String code;
            public String name;
            public String zxj;
            public String zdf;
        }
    }
}
