/*
 * Off-site fund row held in the category lists of OffSiteFundInfo; it adds xgd, zdf, the zdf_*
 * family and yield_d7 to the inherited name and code, while earnings and fund_value are kept as
 * Strings rather than TNumber.
 */
package com.tencent.portfolio.market.data.json;

import com.tencent.portfolio.common.data.TNumber;

public class MarketOffSiteFundInfo extends MarketFundInfo{
    public TNumber xgd;   //限购
    public TNumber zdf;   //涨跌幅
    public TNumber zdf_all;
    public TNumber zdf_m1;
    public TNumber zdf_m3;
    public TNumber zdf_w1;
    public TNumber zdf_m6;
    public TNumber zdf_y;
    public TNumber zdf_y1;
    public String earnings; // 万份收益
    public String fund_value; //单位净值
    public TNumber yield_d7;
}
