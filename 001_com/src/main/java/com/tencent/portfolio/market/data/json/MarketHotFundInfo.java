/*
 * One hot fund row, used by both the index payload and the hot fund detail payload; zxj is kept as
 * a String while zdf is a TNumber, and mStockData is transient.
 */
package com.tencent.portfolio.market.data.json;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;

public class MarketHotFundInfo {
    public String name;   //简称
    public String code;   //代码
    public String title;  //涨幅标题
    public TNumber zdf;   //涨跌幅
    public String zxj;    //最新价
    public transient BaseStockData mStockData = null;
}
