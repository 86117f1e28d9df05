package com.tencent.portfolio.stockdetails.block;

/**
 * One stock row of the plate's all-indicator list (CHsPtIndicatorInfoRequest fills it,
 * HSPlateAllIndicatorListAdapter shows it).
 */
public class HsPtStockItem {
    public String stockCode;        // "code.MARKET"
    public String stockName;
    public String price;
    public String changePercent;
    public String priceChange;
    public String turnoverRatio;
    public String quantityRatio;
    public String amplitude;
    public String turnoverAmount;
    public String turnoverMoney;
    public String peTtm;
    public String liutongCap;
    public String marketCap;
    public String mainNetInflow;
    public String[] tags;
    public String brief;

    public String marketType;       // filled on first bind when the list has no market
    public boolean expanded;        // brief expanded in the list
}
