/*
 * Carries the fields of one placed or cancelled order together with the code and message returned
 * for it.
 */
package com.tencent.portfolio.transaction.data;

/**
 * 正常交易委托数据返回类
 */
public class NormalOrCancelTradeData {
    public String order_id;
    public String user_id;
    public String symbol;
    public String price;
    public String number;
    public String deal_type;
    public String session;
    public String market;
    public String qs_id;
    public String user_type;
    public String currency;
    // 服务返回
    public int code;
    public String msg;
}
