/*
 * Carries one order row from the today's-orders reply, and GFGHTodayOrderData collects these rows
 * in its list. Every field is a String that stays null until assigned. toString is the only
 * behaviour and renders every field for logging.
 */
package com.tencent.portfolio.tradehk.gfgh.data;

/**
 * 当日委托接口返回的数据对象～
 */
public class GFGHTodayOrderReturnData {

	public String moneyType;							//货币类型
	public String exchangeType;							//交易市场
	public String stockCode;							//证券代码
	public String entrustProp;							//委托子类
	public String positionStr;							//定位串
	public String entrustStatus;						//委托状态
	/**
	 * Quantities, prices and amounts here and below (entrustAmount, businessAmount, entrustPrice,
	 * businessBalance, businessPrice) are strings. Parse them before any arithmetic, and allow for
	 * null when a field was never filled.
	 */
	public String entrustAmount;						//委托数量
	public String entrustNoPrev;						//原合同编号
	public String replayFlag;							//撤单标志
	public String entrustSrc;							//委托来源
	public String initDate;								//初始日期
	public String fundAccount;							//资金帐号
	public String stockAccount;							//股东账户
	public String clientId;								//客户代码
	public String stockType;							//股票类型
	public String batchNo;								//委托批号
	public String entrustTime;							//委托时间
	public String hedgingType;							//对冲标志
	public String branchNo;								//分支机构
	public String currDate;								//当前日期
	public String shortsellFlag;						//卖空标志
	/**
	 * Carries the same label as entrustNoPrev, but the two are stored and printed independently,
	 * and nothing in this class keeps them in step.
	 */
	public String entrustNoOld;							//原合同编号
	public String entrustBs;							//买卖方向
	public String seatNo;								//交易席位
	public String businessAmount;						//成交数量
	public String boardId;								//板块代码
	public String currTime;								//当前时间
	public String businessTime;							//成交时间
	public String entrustPrice;							//委托价格
	public String replayTime;							//撤单时间
	public String businessBalance;						//成交金额
	public String entrustNo;							//委托合同编号
	public String stockNameGb;							//证券名称gb
	public String reportTime;							//申报时间
	public String stockNameBig5;						//证券名称big5
	public String businessPrice;						//成交价格
	
	@Override
	public String toString() {
		// Labels use an m prefix and a capitalised name rather than the field name, so stockCode
		// prints as mStockCode. A null field prints as the text null, and each of the class's
		// fields appears exactly once.
		return "GFGHTodayOrderReturnData [mMoneyType=" + moneyType
				+ ", mExchangeType=" + exchangeType + ", mStockCode="
				+ stockCode + ", mEntrustProp=" + entrustProp
				+ ", mPositionStr=" + positionStr + ", mEntrustStatus="
				+ entrustStatus + ", mEntrustAmount=" + entrustAmount
				+ ", mEntrustNoPrev=" + entrustNoPrev + ", mReplayFlag="
				+ replayFlag + ", mEntrustSrc=" + entrustSrc + ", mInitDate="
				+ initDate + ", mFundAccount=" + fundAccount
				+ ", mStockAccount=" + stockAccount + ", mClientId=" + clientId
				+ ", mStockType=" + stockType + ", mBatchNo=" + batchNo
				+ ", mEntrustTime=" + entrustTime + ", mHedgingType="
				+ hedgingType + ", mBranchNo=" + branchNo + ", mCurrDate="
				+ currDate + ", mShortsellFlag=" + shortsellFlag
				+ ", mEntrustNoOld=" + entrustNoOld + ", mEntrustBs="
				+ entrustBs + ", mSeatNo=" + seatNo + ", mBusinessAmount="
				+ businessAmount + ", mBoardId=" + boardId + ", mCurrTime="
				+ currTime + ", mBusinessTime=" + businessTime
				+ ", mEntrustPrice=" + entrustPrice + ", mReplayTime="
				+ replayTime + ", mBusinessBalance=" + businessBalance
				+ ", mEntrustNo=" + entrustNo + ", mStockNameGb=" + stockNameGb
				+ ", mReportTime=" + reportTime + ", mStockNameBig5="
				+ stockNameBig5 + ", mBusinessPrice=" + businessPrice + "]";
	}
	
	
}
