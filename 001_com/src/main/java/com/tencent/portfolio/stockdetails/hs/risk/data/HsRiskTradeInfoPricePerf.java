/*
 * Gson-mapped holder for a price-performance block, with folded and expanded text, a tag item and
 * a module display flag read from snake_case JSON keys.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.google.gson.annotations.SerializedName;

public class HsRiskTradeInfoPricePerf {

    /**
     * 折叠文案
     */
    @SerializedName("comment_fold")
    public String commentFold;

    /**
     * 展开文案
     */
    public String comment;

    /**
     * 提示标识
     */
    public HsRiskGeneralInfoTagItem tag;

    /**
     * 模块数据展示
     */
    @SerializedName("show_module")
    public int showModule;

}
