/*
 * A plain holder of five public long fields, named for the stages of loading a trade webview, with
 * no logic of its own.
 */
package com.tencent.portfolio.hstrade;

/**
 * 记录webview加载性能数据
 */
public class TradePerformanceData {
    public long mGetBoundBeginTime;
    public long mGetBoundEndTime;
    public long mSwitchTradeTabTime;
    public long mWebviewInitTime;
    public long mWebviewLoadUrlTime;
}
