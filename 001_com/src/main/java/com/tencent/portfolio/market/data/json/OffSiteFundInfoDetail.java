/*
 * One row of an off-site rank_list, with the same zdf_* set as MarketOffSiteFundInfo plus cfgzb,
 * gm and its own mStockData; it does not extend MarketFundInfo.
 */
package com.tencent.portfolio.market.data.json;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;

public class OffSiteFundInfoDetail {

    public String name;   //简称
    public String code;   //代码
    public TNumber yield_d7; // 7 日年化
    public TNumber zdf;   //今日涨跌幅
    public TNumber zdf_all;
    public TNumber zdf_m1;
    public TNumber zdf_m3;
    public TNumber zdf_w1;
    public TNumber zdf_m6;
    public TNumber zdf_y;
    public TNumber zdf_y1;
    public String earnings; // 万份收益
    public String fund_value; //单位净值
    public TNumber cfgzb; //成分股占比

    /**
     * Both start as new TNumber(false) rather than null, so they are non-null even when the
     * payload omits them.
     */
    public TNumber gm = new TNumber(false); //购买状态
    public TNumber xgd = new TNumber(false); //限购

    public transient BaseStockData mStockData = null;
}
