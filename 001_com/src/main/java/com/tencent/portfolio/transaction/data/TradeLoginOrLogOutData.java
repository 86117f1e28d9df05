/*
 * Carries the code, app key, trade token, session and message returned for a login or logout.
 */
package com.tencent.portfolio.transaction.data;

/**
 * 交易系统登陆返回类
 */
public class TradeLoginOrLogOutData {
    public int code;
    public String appkey;
    public String trdToken;
    public String session;
    public String msg;
}
