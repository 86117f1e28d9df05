/*
 * One holding record from a holding query, as public string fields that start null because no
 * constructor sets them; GFGHHoldingInfoData keeps a list of these.
 */
package com.tencent.portfolio.tradehk.gfgh.data;

public class GFGHHoldingInfoReturnData {
	public String moneyType;
	public String incomeBalance;
	/**
	 * Quantities and prices such as currentAmount, enableAmount, costPrice and lastPrice are text,
	 * so convert them before comparing: compared as strings, "9" sorts after "10".
	 */
	public String currentAmount;
	public String exchangeType;
	public String lastPrice;
	public String stockCode;
	public String positionStr;
	public String marketValue;
	public String handFlag;
	public String closePrice;
	public String fundAccount;
	public String realBuyAmount;
	public String stockAccount;
	public String stockName;
	public String uncomeSellAmount;
	public String keepCostPrice;
	public String costPrice;
	public String enableAmount;
	public String marginBalance;
	public String marginRatio;
	public String avBuyPrice;
	/**
	 * The stock name appears three times, as stockName, stockNameGb and stockNameBig5, each set on
	 * its own; none is derived from another here.
	 */
	public String stockNameGb;
	public String realSellAmount;
	public String stockNameBig5;
	public String uncomeBuyAmount;

	/**
	 * Labels carry an m prefix; unset fields print as null.
	 */
	@Override
	public String toString() {
		return "GFGHHoldingInfoReturnData [mMoneyType=" + moneyType
				+ ", mIncomeBalance=" + incomeBalance + ", mCurrentAmount="
				+ currentAmount + ", mExchangeType=" + exchangeType
				+ ", mLastPrice=" + lastPrice + ", mStockCode=" + stockCode
				+ ", mPositionStr=" + positionStr + ", mMarketValue="
				+ marketValue + ", mHandFlag=" + handFlag + ", mClosePrice="
				+ closePrice + ", mFundAccount=" + fundAccount
				+ ", mRealBuyAmount=" + realBuyAmount + ", mStockAccount="
				+ stockAccount + ", mStockName=" + stockName
				+ ", mUncomeSellAmount=" + uncomeSellAmount
				+ ", mKeepCostPrice=" + keepCostPrice + ", mCostPrice="
				+ costPrice + ", mEnableAmount=" + enableAmount
				+ ", mMarginBalance=" + marginBalance + ", mMarginRatio="
				+ marginRatio + ", mAvBuyPrice=" + avBuyPrice
				+ ", mStockNameGb=" + stockNameGb + ", mRealSellAmount="
				+ realSellAmount + ", mStockNameBig5=" + stockNameBig5
				+ ", mUncomeBuyAmount=" + uncomeBuyAmount + "]";
	}

	
}
