/*
 * One balance record from a balance query, stored as flat public string fields;
 * GFGHBalanceInfoData keeps a list of these. No constructor sets anything, so every field starts
 * null until a parser fills it.
 */
package com.tencent.portfolio.tradehk.gfgh.data;

public class GFGHBalanceInfoReturnData {
	/**
	 * Amounts are kept as text, so callers must convert them, for example with new
	 * BigDecimal(enableBalance), and handle null or non-numeric text, which makes that constructor
	 * throw.
	 */
	public String transferableBalance;
	public String uncomeSellBalance;
	public String uncomeBuyBalance;
	public String moneyType;
	public String realSellBalance;
	public String businessFrozenBalance;
	public String marketValue;
	public String fetchBalanceT2;
	public String fetchBalanceT1;
	public String impawnMarketValue;
	public String enableBalance;
	public String interest;
	public String bookBalance;
	public String cashMinusBalance;
	public String realBuyBalance;
	public String bankAccount;
	public String crdtUsedQuota;
	public String asset;
	public String preFine;
	public String crdtTotalQuota;
	public String fetchBalance;
	public String checkBalance;
	public String impawnQuota;
	public String settdayBalance;
	public String netValue;
	public String usedImpawnQuota;
	public String frozenBalance;
	public String settdayBalanceT1;
	public String ipoBalance;
	public String unfrozenBalance;
	public String preInterest;
	public String deficitMargin;

	/**
	 * Prints every field with a label carrying an m prefix the field names lack, so log output
	 * such as mEnableBalance=null does not match the field name exactly; unset fields print as
	 * null.
	 */
	@Override
	public String toString() {
		return "GFGHBalanceInfoReturnData [mTransferableBalance="
				+ transferableBalance + ", mUncomeSellBalance="
				+ uncomeSellBalance + ", mUncomeBuyBalance=" + uncomeBuyBalance
				+ ", mMoneyType=" + moneyType + ", mRealSellBalance="
				+ realSellBalance + ", mBusinessFrozenBalance="
				+ businessFrozenBalance + ", mMarketValue=" + marketValue
				+ ", mFetchBalanceT2=" + fetchBalanceT2
				+ ", mFetchBalanceT1=" + fetchBalanceT1 + ", mImpawnMarketValue="
				+ impawnMarketValue + ", mEnableBalance=" + enableBalance
				+ ", mInterest=" + interest + ", mBookBalance=" + bookBalance
				+ ", mCashMinusBalance=" + cashMinusBalance
				+ ", mRealBuyBalance=" + realBuyBalance + ", mBankAccount="
				+ bankAccount + ", mCrdtUsedQuota=" + crdtUsedQuota
				+ ", mAsset=" + asset + ", mPreFine=" + preFine
				+ ", mCrdtTotalQuota=" + crdtTotalQuota + ", mFetchBalance="
				+ fetchBalance + ", mCheckBalance=" + checkBalance
				+ ", mImpawnQuota=" + impawnQuota + ", mSettdayBalance="
				+ settdayBalance + ", mNetValue=" + netValue
				+ ", mUsedImpawnQuota=" + usedImpawnQuota + ", mFrozenBalance="
				+ frozenBalance + ", mSettdayBalanceT1=" + settdayBalanceT1
				+ ", mIpoBalance=" + ipoBalance + ", mUnfrozenBalance="
				+ unfrozenBalance + ", mPreInterest=" + preInterest
				+ ", mDeficitMargin=" + deficitMargin
				+ "]";
	}

}
