/*
 * Carries a transferred amount and its serial number, both as strings.
 */
package com.tencent.portfolio.transaction.data;

/**
 * 查询银行余额资金返回类
 */
public class TransferMoneyData {
    public String mAmount;
    public String mSerialNo;
}
