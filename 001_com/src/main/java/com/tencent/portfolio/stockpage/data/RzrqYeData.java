package com.tencent.portfolio.stockpage.data;

/**
 * Descripttion: 融资融券额度数据
 */
public class RzrqYeData {

    /**
     * 融资余额
     */
    public String financingBalance;
    /**
     * 融券余额
     */
    public String lendingBalance;
    /**
     * 融资融券余额
     */
    public String totalBalance;
}
