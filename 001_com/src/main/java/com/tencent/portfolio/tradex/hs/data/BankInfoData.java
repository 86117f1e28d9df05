/*
 * Bank info response with currency, account and bank identity. Transfers each way and the balance
 * check each get a PasswdInfo saying whether the action is supported and which passwords it needs.
 */
package com.tencent.portfolio.tradex.hs.data;

/**
 * 获取银行信息的回包
 *
 */
public class BankInfoData {
	public String mCurrency;//币种
	public String mAccount;//账号
	/**
	 * The three PasswdInfo objects are created with the instance, so they are non-null until
	 * reassigned, and all their flags start false.
	 */
	public PasswdInfo mBankToQs = new PasswdInfo();
	public PasswdInfo mQsToBank = new PasswdInfo();
	public PasswdInfo mCheckBalance = new PasswdInfo();
	public String mBankPasswd;//银行密码
	public String mAssetPasswd;//资金密码
	public String mBankID;//银行ID
	public String mBankName;//银行名称
	
	public static class PasswdInfo {
		public boolean mSupported;//操作是否支持
		public boolean mNeedBankPw;//是否需要银行密码
		public boolean mNeedAssetPw;//是否需要输入资金密码
	}
}
