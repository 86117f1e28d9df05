/*
 * Bind or unbind result: an int code, where 0 means success, and a message.
 */
package com.tencent.portfolio.tradex.hs.data;

public class TradeBindOrUnbindData {

    public int code;//返回码,0表示成功
    public String msg;//返回信息
}
