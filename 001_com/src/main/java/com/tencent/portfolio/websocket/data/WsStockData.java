package com.tencent.portfolio.websocket.data;

/**
 * One stock's quote fields from a push frame, as strings; an empty string means the frame did
 * not carry the field (PortfolioStockData.copyHangqingData keeps its value then).
 */
public class WsStockData {
    public String stockCode;
    public String stockPrice;
    public String waveValue;
    public String wavePercent;
    public String marketValue;
    public String barginCount;
    public String stockZDFY;
    public String stockHSL;
    public String marketRate;
    public String jingRate;
    public String updateTime;
    public String roe;
    public String roa;
}
