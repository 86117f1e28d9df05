/*
 * Carries an available bank balance with its external account and currency, all as strings.
 */
package com.tencent.portfolio.transaction.data;

/**
 * 银行可用资金返回类
 */
public class BankMoneyData {
    public String mBalance;
    public String mExtAcc;
    public String mCurrency;
}
