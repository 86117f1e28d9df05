/*
 * One row of an on-site rank_list: it flattens name and code together with the on-site trading
 * fields, stockType, cfgzb and labels instead of extending MarketFundInfo; mStockData is transient
 * and is not filled from JSON.
 */
package com.tencent.portfolio.market.data.json;

import com.google.gson.annotations.SerializedName;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;

import java.util.List;

public class OnSiteFundInfoDetail {

    public String name;   //简称
    public String code;   //代码
    /**
     * Both default to new TNumber(false), so the two flags are non-null even when their keys are
     * missing.
     */
    public TNumber gm = new TNumber(false); //购买状态
    public TNumber xgd = new TNumber(false); //限购
    public TNumber fund_value;   //净值
    public TNumber volume; //成交量
    public TNumber zdf;  //涨跌幅
    public TNumber premium; //场内溢价率
    public TNumber turnover;  //成交额
    public String zxj;           //最新价
    public String stockType;

    public transient BaseStockData mStockData = null;
    public TNumber zdf_y;
    public TNumber zdf_d20;
    public TNumber zdf_d5;
    public TNumber cfgzb; //成分股占比

    /** 标签 (the first one is the T+0 tag) */
    @SerializedName("labels")
    public List<Label> mLabels;

    /**
     * Minimal label holder; getName returns name as it was read, which may be null.
     */
    public static class Label {
        public String name;

        public String getName() {
            return name;
        }
    }

}
