/*
 * Detail record of one order, held by GFGHOrderDetailData as public string fields that start null
 * because no constructor assigns them.
 */
package com.tencent.portfolio.tradehk.gfgh.data;

public class GFGHOrderDetailsReturnData {
	public String remark;
	public String exchangeType;
	public String entrustType;
	public String stockCode;
	public String entrustProp;
	/**
	 * Amounts and prices such as entrustAmount and entrustPrice are text and need conversion
	 * before arithmetic.
	 */
	public String entrustAmount;
	public String initDate;
	/**
	 * hkentrustStatus is stored as received; no lookup or validation happens in this class.
	 */
	public String hkentrustStatus;
	public String businessId;
	public String fundAccount;
	public String stockAccount;
	public String clientId;
	public String stockType;
	public String reportNo;
	public String stockName;
	public String batchNo;
	public String hedgingType;
	public String branchNo;
	public String maxGearCount;
	public String currDate;
	public String shortsellFlag;
	public String entrustBs;
	public String seatNo;
	public String businessAmount;
	public String oppoSeatno;
	public String currTime;
	public String businessTime;
	public String entrustPrice;
	public String entrustNo;
	/**
	 * stockName, stockNameGb and stockNameBig5 are each filled on their own.
	 */
	public String stockNameGb;
	public String stockNameBig5;
	public String businessPrice;

	/**
	 * Labels use an m prefix, as in mHkentrustStatus, so apart from the prefix they match the
	 * field names; unset fields print as null.
	 */
	@Override
	public String toString() {
		return "GFGHOrderDetailsReturnData [mRemark=" + remark
				+ ", mExchangeType=" + exchangeType + ", mEntrustType="
				+ entrustType + ", mStockCode=" + stockCode
				+ ", mEntrustProp=" + entrustProp + ", mEntrustAmount="
				+ entrustAmount + ", mInitDate=" + initDate + ", mHkentrustStatus="
				+ hkentrustStatus + ", mBusinessId=" + businessId + ", mFundAccount="
				+ fundAccount + ", mStockAccount=" + stockAccount
				+ ", mClientId=" + clientId + ", mStockType=" + stockType
				+ ", mReportNo=" + reportNo + ", mStockName=" + stockName
				+ ", mBatchNo=" + batchNo + ", mHedgingType=" + hedgingType
				+ ", mBranchNo=" + branchNo + ", mMaxGearCount=" + maxGearCount
				+ ", mCurrDate=" + currDate + ", mShortsellFlag="
				+ shortsellFlag + ", mEntrustBs=" + entrustBs + ", mSeatNo="
				+ seatNo + ", mBusinessAmount=" + businessAmount
				+ ", mOppoSeatno=" + oppoSeatno + ", mCurrTime=" + currTime
				+ ", mBusinessTime=" + businessTime + ", mEntrustPrice="
				+ entrustPrice + ", mEntrustNo=" + entrustNo + ", mStockNameGb="
				+ stockNameGb + ", mStockNameBig5=" + stockNameBig5
				+ ", mBusinessPrice=" + businessPrice + "]";
	}
}
