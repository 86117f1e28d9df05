package com.tencent.portfolio.market.data;

/**
 * 盘面解读数据. Gson fills it from the first element of the interpret response's data array
 * (CGetMarketInterpretDataRequest); no caller reads a field of it yet.
 */
public class MarketInterpretDataBean {
}
