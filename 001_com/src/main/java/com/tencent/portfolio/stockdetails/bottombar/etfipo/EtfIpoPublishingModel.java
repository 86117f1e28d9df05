/*
 * Gson model of the publishing-time response: a data object holding the isPublishing status as an
 * int, the market and the subscribe_code.
 */
package com.tencent.portfolio.stockdetails.bottombar.etfipo;

import com.google.gson.annotations.SerializedName;
import com.tencent.portfolio.connect.TPJSONModelBase;

public class EtfIpoPublishingModel extends TPJSONModelBase {
    @SerializedName("data")
    public DataBean dataBean;

    public static class DataBean {
        @SerializedName("isPublishing")
        public int publishing;//上下架状态
        @SerializedName("market")
        public String market;//市场
        @SerializedName("subscribe_code")
        public String subscribeCode;
    }
}
