/*
 * One trade-history record from a history query, held as public string fields with no constructor,
 * so every field is null until a parser sets it; GFGHHistoryInfoData keeps a list of these.
 */
package com.tencent.portfolio.tradehk.gfgh.data;

public class GFGHHistoryInfoReturnData {
	public String exchangeName;
	public String remark;
	public String exchangeType;
	public String stockCode;
	public String recordNo;
	public String positionStr;
	/**
	 * Money and quantity fields such as businessBalance, postBalance and businessAmount are text;
	 * convert them before doing arithmetic and allow for null.
	 */
	public String businessBalance;
	// 委托编号
	public String entrustNo;
	public String postBalance;
	// 类型名称
	public String typeName;
	public String postAmount;
	public String serialNo;
	public String businessFlag;
	public String initDate;
	// 成交编号
	public String businessId;
	public String businessTimes;
	/**
	 * fare0 to fare3 and farex are separate text fields, not an indexed list, so code handling all
	 * of them must name each one.
	 */
	public String fare2;
	public String fare3;
	public String stockAccount;
	public String fare0;
	public String stockName;
	public String fare1;
	public String entrustDate;
	public String entrustBs;
	public String opEntrustWay;
	public String seatNo;
	public String businessAmount;
	public String farex;
	public String businessName;
	public String businessTime;
	public String reportTime;
	public String businessType;
	// 成交价格
	public String businessPrice;
	// 清算金额
	public String clearBalance;

	/**
	 * Prints every field with an m-prefixed label, in an order different from the declarations;
	 * unset fields appear as null.
	 */
	@Override
	public String toString() {
		return "GFGHHistoryInfoReturnData [mExchangeName=" + exchangeName
				+ ", mRemark=" + remark + ", mExchangeType=" + exchangeType
				+ ", mStockCode=" + stockCode + ", mRecordNo=" + recordNo
				+ ", mPositionStr=" + positionStr + ", mPostAmount="
				+ postAmount + ", mSerialNo=" + serialNo + ", mBusinessFlag="
				+ businessFlag + ", mInitDate=" + initDate + ", mBusinessId="
				+ businessId + ", mBusinessTimes=" + businessTimes
				+ ", mFare2=" + fare2 + ", mFare3=" + fare3
				+ ", mStockAccount=" + stockAccount + ", mFare0=" + fare0
				+ ", mStockName=" + stockName + ", mFare1=" + fare1
				+ ", mEntrustDate=" + entrustDate + ", mEntrustBs=" + entrustBs
				+ ", mOpEntrustWay=" + opEntrustWay + ", mSeatNo=" + seatNo
				+ ", mBusinessAmount=" + businessAmount + ", mFarex=" + farex
				+ ", mBusinessName=" + businessName + ", mBusinessTime="
				+ businessTime + ", mBusinessBalance=" + businessBalance
				+ ", mEntrustNo=" + entrustNo + ", mPostBalance=" + postBalance
				+ ", mTypeName=" + typeName + ", mReportTime=" + reportTime
				+ ", mBusinessType=" + businessType + ", mBusinessPrice="
				+ businessPrice + ", mClearBalance=" + clearBalance + "]";
	}

}
