/*
 * One recommended stock read by Gson, with the JSON key change_percent mapped onto changePercent.
 */
package com.tencent.portfolio.groups.recommend.json;

import com.google.gson.annotations.SerializedName;
import com.tencent.portfolio.common.data.BaseStockData;

public class RecommendStockV2 {
    public String code;
    public String name;
    public String merit;
    public String tag;
    public String value;
    @SerializedName("change_percent")
    public String changePercent;
    /**
     * Gson skips transient fields, so these two never come from or go into JSON.
     */
    public transient BaseStockData mBsd;
    public transient String type;
}
