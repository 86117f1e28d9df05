package com.tencent.portfolio.market.data;

/**
 * 科创板基本信息
 */
public class KcbItem {
    /**
     * All values stay as server strings, and callers must handle null or unparsable text.
     */
    public String stockName; //股票名称
    public String stockCode; //股票代码
    public String changePercent; //涨跌幅值
    public String lastPrice; //最新价值
}
