/*
 * Wraps a parsed plate response whose nbzj part is a BxzjBean, next to a zjrb stock ranking and
 * lhb, dzjy and rzrq parts typed as plain Object. initData prepares the BxzjBean once after
 * parsing. Both getters return null when data is missing.
 */
package com.tencent.portfolio.stockdetails.fundflow.data;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class FundPlateExpandData {


    public Integer code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public DescBean desc;
        public ZjrbBean zjrb;
        public Object lhb;
        public Object dzjy;
        public BxzjBean nbzj;
        public Object rzrq;
        /**
         * Set to a new instance each time a DataBean is constructed.
         */
        HSPtFundHotStockItem mHsPtFundHotStockItem = new HSPtFundHotStockItem();

        public static class DescBean {
            public String nbzj;
        }

        public static class ZjrbBean {

            public Integer rank;
            public String retcode;
            public String retmsg;
            @SerializedName("stocks_list")
            public List<StocksListBean> stocksList;

            public static class StocksListBean {

                @SerializedName("stock_code")
                public String stockCode;
                @SerializedName("stock_name")
                public String stockName;
                @SerializedName("main_net_inflow")
                public Integer mainNetInflow;
                @SerializedName("change_percent")
                public Double changePercent;
                public Double price;
                @SerializedName("market_cap")
                public Double marketCap;
                public List<String> tags;
                public String brief;
                @SerializedName("funds_flow")
                public List<List<String>> fundsFlow;
                @SerializedName("hot_points")
                public List<String> hotPoints;
            }
        }
    }


    /**
     * The description is copied whenever nbzj and desc both exist, even with no trend data, so
     * getDescriptionStr can show it for an empty chart. Trends are reversed in place only when
     * haveData holds, and a second call reverses them back.
     */
    public void initData() {
        if (data != null) {
            if (data != null && data.nbzj != null && data.desc != null) {
                data.nbzj.mDescription = data.desc.nbzj;
            }

            if (data.nbzj != null && data.nbzj.haveData()) {
                Collections.reverse(data.nbzj.trends);
                if (data.desc != null) {
                    data.nbzj.mDescription = data.desc.nbzj;
                }
            }
        }

    }

    public BxzjBean getBxzjBean() {
        if (data != null) {
            return data.nbzj;
        }

        return null;
    }

    public HSPtFundHotStockItem getPtFundHotStockItem() {
        if (data != null) {
            return data.mHsPtFundHotStockItem;
        }

        return null;
    }

}
