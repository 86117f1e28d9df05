/*
 * Holds one realtime quote snapshot as a mutable Serializable bean with public fields that other
 * code fills and reads directly. Most numeric fields start as an empty TNumber or TTime, so
 * doubleValue can be read without null checks. dRRatio, usMarketBefore, realtimeZSUS, currency and
 * mMingXiData have no initializer and are null until assigned. toString prints the core quote
 * fields through dividendPE, then appends the five-record block.
 */
package com.tencent.portfolio.stockpage.data;

import com.tencent.portfolio.graphics.pankou.MingXiData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;

import java.io.Serializable;

public class RealtimeLongUS implements Serializable {

	/**
	 * With a fixed UID, compatible field changes keep old streams readable. Any non-null field
	 * object, such as MingXiData or USMarketBefore when set, must itself be Serializable, or
	 * writing throws NotSerializableException.
	 */
	private static final long serialVersionUID = 1L;
	// 是否没有请求到数据
	public boolean isNullData = true;
	// 是否是延时数据
	public boolean isDelay = false;
	// 最新价
	public TNumber latestPrice = new TNumber();
	// 昨收
	public TNumber cqYesterday = new TNumber();
	// 今开
	public TNumber cqToday = new TNumber();
	// 总价格
	public double totalBargain = 0;
	// 外盘
	public double outQ =0.0d;
	// 内盘
	public double inQ =0.0d;
	// 分笔对象
	public FiveRecordData fiveRecordData = new FiveRecordData();
	// 最新成交量
	public TNumber latestBargain = new TNumber();
	// 更新的时间
	public TTime createTime = new TTime();
	// 涨跌
	public TNumber priceUD = new TNumber();
	// 涨跌百分比
	public TNumber priceUDPercent = new TNumber();
	// 最高价
	public TNumber highestPrice = new TNumber();
	// 最低价
	public TNumber lowestPrice = new TNumber();
	// 颜色
	public String color = "";
	  //成交笔数
	public double bargainCount = 0.0d;
	  //成交金额
	public TNumber bargainMoney = new TNumber();
	  //换手率 
	public TNumber changedRate = new TNumber();
	  //市盈率
	public TNumber marketRate = new TNumber();
	  //市盈率(静)
	public TNumber marketRateStatic = new TNumber();
	  //保留字段   P:盘前；R:见延时行情
	public TNumber retainedField = new TNumber();
	  //振幅
	public TNumber swingDay = new TNumber();
	  //流通市值
	public TNumber circulatMC = new TNumber();
	  //总市值
	public TNumber totalMC = new TNumber();
	  //英文简称
	public String englishName = ""; 
	  //每股收益
	public TNumber profitPerOne = new TNumber();
	  //年最高值
	public TNumber highestPricePerYear = new TNumber();
	  //年最低值
	public TNumber lowestPricePerYear = new TNumber();
	  //主力增仓：：每分钟都变动
	public TNumber priceChange = new TNumber();	
	public TNumber maketPE = new TNumber();
	public TNumber dividendPE = new TNumber();
	/**
	 * Null until assigned and not printed by toString, so code that reads it must handle null.
	 */
	public String dRRatio;// 市盈率、股息率
	/**
	 * usMarketBefore and realtimeZSUS both start null; neither is printed by toString.
	 */
	public USMarketBefore usMarketBefore;
	
	public RealtimeZSUS realtimeZSUS;

	// Filled by StockDataParser2 from the extended quote fields.
	public String currency;		//币种
	/**
	 * currency just above has no initializer, unlike the empty-string default in RealtimeLongUK,
	 * so it is null until set. No field from currency down through mMingXiData appears in
	 * toString, so these extended values never show up in its log line.
	 */
	public TNumber thisYearZdf = new TNumber();		//年初至今涨跌幅
	public TNumber fiveDayZdf = new TNumber();		//5日涨跌幅
	public TNumber twentyDayZdf = new TNumber();		//20日涨跌幅
	public TNumber totalCapital = new TNumber();		//总股本
	public TNumber tradableCapital = new TNumber();		//流通股本
	public TNumber amountRate = new TNumber();		//量比
	public TNumber dynamicPE = new TNumber();		//动态市盈率
	public TNumber guxi = new TNumber();		//股息
	public TNumber averagePrice = new TNumber();		//均价
	public TNumber dilutedMC = new TNumber();
	public TNumber dilutedCapital = new TNumber();
	/**
	 * Starts null; check it before use.
	 */
	public MingXiData mMingXiData;					//交易明细数据
	
	
  
	public String toString() {
		// Each TNumber is read through doubleValue, so a null TNumber here throws
		// NullPointerException. retainedField also goes out as its numeric doubleValue. The plain
		// doubles totalBargain, outQ, inQ and bargainCount use Double.toString, so 12345678 prints
		// as 1.2345678E7.
		String mString = "RealtimeLongUS:" + "delay:"
				+ isDelay + "," + "latestPrice:"
				+ latestPrice.doubleValue + "," + "cqYesterday:"
				+ cqYesterday.doubleValue + "," + "cqToday:"
				+ cqToday.doubleValue + "," + "totalBargain:"
				+ totalBargain + "," + "outQ:"
				+ outQ + "," + "inQ:"
				+ inQ + "," + "createTime:" + "," + "latestBargain:"
				+ latestBargain.doubleValue + createTime + "," + "priceUD:"
				+ priceUD.doubleValue + "," + "priceUDPercent:"
				+ priceUDPercent.doubleValue + "," + "highestPrice:"
				+ highestPrice.doubleValue + "," + "lowestPrice:"
				+ lowestPrice.doubleValue + "," + "color:"
				+ color + "," + "bargainCount:"
				+ bargainCount + "," + "bargainMoney:"
				+ bargainMoney.doubleValue + "," + "changedRate:"
				+ changedRate.doubleValue + "," + "marketRate:"
				+ marketRate.doubleValue + "," + "marketRateStatic:"
				+ marketRateStatic.doubleValue + "," + "retainedField:"
				+ retainedField.doubleValue + "," + "swingDay:"
				+ swingDay.doubleValue + "," + "circulatMC:"
				+ circulatMC.doubleValue + "," + "totalMC:"
				+ totalMC.doubleValue + "," + "englishName:"
				+ "," + "profitPerOne:"
				+ profitPerOne.doubleValue + "," + "highestPricePerYear:"
				+ highestPricePerYear.doubleValue + "," + "lowestPricePerYear:"
				+ lowestPricePerYear.doubleValue + "," + "priceChange:"
				+ priceChange.doubleValue + "," + "maketPE:"
				+ maketPE.doubleValue + "," + "dividendPE:"
				+ dividendPE.doubleValue;
		  
		// fiveRecordData is dereferenced and must be non-null; its text follows dividendPE's value
		// with no separator.
		mString = mString + fiveRecordData.toString();
		
		return mString;
	}
	
	
}
