/*
 * Gson-filled data holder that mixes String and numeric fields; the annotated ones read snake_case
 * JSON keys.
 */
package com.tencent.portfolio.stockdetails.historybigevent.data;

import com.google.gson.annotations.SerializedName;

public class PromotionBean {
    public String id;
    /**
     * Numeric fields stay 0 when their key is absent from the JSON.
     */
    @SerializedName("jump_type")
    public int jumpType;
    @SerializedName("publish_time")
    public long publishTime;
    @SerializedName("subscribe_status")
    public int subscribeStatus;
    public String title;
    public int type;
    public String url;
}
