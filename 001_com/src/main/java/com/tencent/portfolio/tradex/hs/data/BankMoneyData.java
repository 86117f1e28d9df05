package com.tencent.portfolio.tradex.hs.data;

/**
 * 银证转账查询单个银行资金的回包
 *
 */
public class BankMoneyData {
	/**
	 * Balance is a string, so parse it before doing arithmetic.
	 */
	public String mCurrency;//币种
	public String mBalance;//余额
	public String mExtAcc;//对外账户
}
