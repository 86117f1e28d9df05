/*
 * On-site fund row held in the category lists of OnSiteFundInfo; unlike the off-site row,
 * fund_value is a TNumber, and it carries zdf_d5, zdf_d20 and zdf_y instead of the zdf_m*, zdf_w1
 * and zdf_all fields.
 */
package com.tencent.portfolio.market.data.json;

import com.tencent.portfolio.common.data.TNumber;

public class MarketOnSiteFundInfo extends MarketFundInfo{
    public TNumber premium; //场内溢价率
    public TNumber zdf;  //涨跌幅
    public TNumber volume;  //成交量
    public TNumber turnover;  //成交额
    public TNumber fund_value; //净值
    public String zxj;   //最新价
    public TNumber xgd;   //限购
    public TNumber zdf_d5;
    public TNumber zdf_d20;
    public TNumber zdf_y;
}
