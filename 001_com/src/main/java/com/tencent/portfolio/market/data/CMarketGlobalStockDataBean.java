/*
 * Response model whose data block is read from the "data" key through Gson's SerializedName. The
 * block groups index quotes into four regional lists of string-only entries, and any list the
 * response lacks stays null.
 */
package com.tencent.portfolio.market.data;

import com.google.gson.annotations.SerializedName;
import com.tencent.portfolio.connect.TPJSONModelBase;

import java.util.List;

public class CMarketGlobalStockDataBean extends TPJSONModelBase {

    @SerializedName("data")
    public DataBean mData;

    public static class DataBean {
        public List<StockDataBean> europe;
        public List<StockDataBean> america;
        public List<StockDataBean> asia;
        public List<StockDataBean> other;

        public static class StockDataBean {
            public String qtcode;
            public String code;
            public String name;
            public String zxj;
            public String zdf;
        }
    }
}
