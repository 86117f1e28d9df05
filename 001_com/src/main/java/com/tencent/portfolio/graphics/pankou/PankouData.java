/*
 * Per-stock container of mode, deal details, big deals, five-record quote data and the last deal
 * price, held in PankouDataModel's cache.
 */
package com.tencent.portfolio.graphics.pankou;

import com.tencent.portfolio.stockpage.data.FiveRecordData;

public class PankouData {
    public int mode;
    public MingXiData mingXi;//成交明细数据
    public BigDealData bigDeal;//大单成交
    public FiveRecordData fiveRecordData;
    public double lastDealPrice;
}
