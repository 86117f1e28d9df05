package com.tencent.portfolio.tradehk.ht.request;

/**
 * Result of one HK trade gateway request: request_id echoes the request's reqHashCode, so one
 * callback can tell several requests apart; data is the parsed result object (null on failure).
 */
public interface IHKTradeGetDataCallBack {
    void onHKTradeGetDataCompleted(int request_id, int netState, int netCode, Object data);
}
