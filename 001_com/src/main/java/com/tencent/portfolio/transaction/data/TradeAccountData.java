/*
 * Carries one trade account returned by the service, with its market, status, account, name, trade
 * status and message.
 */
package com.tencent.portfolio.transaction.data;

/**
 * 交易账户信息获取返回数据
 */
public class TradeAccountData {
    public String code;
    public String data;
    public String market;
    public String status;
    public String account;
    public String name;
    // 服务返回
    public String trd_status;

    public String msg;
}
