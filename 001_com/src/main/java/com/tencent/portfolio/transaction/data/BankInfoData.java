/*
 * Holds one bound bank account with its currency, bank and passwords, plus three PasswdInfo flag
 * sets for the two transfer directions and the balance check.
 */
package com.tencent.portfolio.transaction.data;

/**
 * 绑定银行信息数据
 */
public class BankInfoData {
    public String mAccount;
    public String mCurrency;
    public String mBankID;
    public String mBankName;
    public String mAssetPasswd;
    public String mBankPasswd;
    /**
     * The three PasswdInfo objects are created with the instance, so they start non-null with all
     * flags false.
     */
    public PasswdInfo mBankToQs = new PasswdInfo();
    public PasswdInfo mQsToBank = new PasswdInfo();
    public PasswdInfo mCheckBalance = new PasswdInfo();

    public static class PasswdInfo {
        public boolean mSupported;
        public boolean mNeedAssetPw;
        public boolean mNeedBankPw;
    }

}
