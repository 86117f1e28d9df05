/*
 * Carries the code and message the service returns for a bind or unbind request.
 */
package com.tencent.portfolio.transaction.data;

/**
 * 交易绑定解绑返回数据
 */
public class TradeBindOrUnbindData {
    public int code;
    public String msg;
}
