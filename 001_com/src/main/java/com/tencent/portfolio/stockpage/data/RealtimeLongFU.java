/*
 * Real-time quote for one instrument: price, volume, inner and outer volume, five-level depth,
 * valuation, yearly ranges and descriptive text, filled into public fields and logged through
 * toString. lastDay, stockType, roa and roe start null and print as "null"; mMingXiData also
 * starts null and is not printed. Every other object field starts non-null.
 */
package com.tencent.portfolio.stockpage.data;

import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.graphics.pankou.MingXiData;

import java.io.Serializable;

public class RealtimeLongFU implements Serializable{

	/**
	 * Fixed so older serialized forms still load; new fields absent from the stream come back null
	 * or 0, since deserialization skips the field initializers.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Starts true and isDelay starts false, so a freshly built object reads as empty and undelayed
	 * until something sets them.
	 */
	public boolean isNullData = true;
	public boolean isDelay = false;
	public TNumber latestPrice = new TNumber();	//最新价
	public TNumber cqYesterday = new TNumber();	//昨收
	public TNumber cqToday = new TNumber();		//今开
	public double totalBargain = 0;				//总手（手）
	public double outQ = 0;						//外盘（手）
	public double inQ = 0;						//内盘（手）
	/**
	 * Its text is appended to toString after all scalar fields.
	 */
	public FiveRecordData fiveRecordData = new FiveRecordData();	//5档记录
	public TNumber latestBargain = new TNumber(); //最新成交
	public TTime createTime = new TTime();		//成交时间年月日时分秒
	public TNumber priceUD = new TNumber();		//涨跌额（策略：1：进入液晶页面）（此值为计算后的结果，接口中不存在）
	public TNumber priceUDPercent = new TNumber();//涨跌幅（策略：1：进入液晶页面）（此值为计算后的结果，接口中不存在）
	public TNumber highestPrice = new TNumber(); //最高价
	public TNumber lowestPrice = new TNumber();	//最低价
	public String currency = "";				//币种(0:未知 1:人民币 2:港元 3:美元 4:日元)
	public double bargainCount = 0;				//成交量
	public TNumber bargainMoney = new TNumber();	//成交金额
	public TNumber holdCount = new TNumber();	//持股量
	public TNumber riZengCang = new TNumber();	//日增仓（历史持股量-昨日持股量）
	/**
	 * Concatenated as a char in toString, so a numeric value of 1 prints as control character
	 * U+0001 rather than "1".
	 */
	public char stockStatus = 0;				//当前买卖状态字符（0:卖空 1:买入 2:卖出）
	public TNumber yesterdayDealPrice = new TNumber();//交割基准价
	public String lastDay;						//最近回购日期
	public TNumber swingDay = new TNumber();	//振幅
	public TNumber highLowWater = new TNumber();	//52周高低点范围
	public TNumber averagePrice = new TNumber();	//平均价
	public String englishName = "";				//英文名称
	public TNumber profitPerOne = new TNumber();	//每股净赚
	public TNumber highestPricePerYear = new TNumber();	//52周市盈率（近似值，实际为最高价，最低价走势参考）
	public TNumber lowestPricePerYear = new TNumber();	//52周市盈率（近似值，实际为最低价，最低价走势参考）
	public TNumber weicha = new TNumber();		//委差
	public TNumber maketPE = new TNumber();		//股票市盈率（动）

	public TNumber dividendPE = new TNumber();	//52周股息率
	public TNumber totalMC = new TNumber();		//总市值（亿）
	public TNumber yearZdf = new TNumber();		//年初至今增长幅度
	public TNumber fiveDayZdf = new TNumber();	//五天增长幅度
	public String stockType;					//股票类型
	public MingXiData mMingXiData;				//交易明细数据
	public String roa;							//投资回报率
	public String roe;							//净资产收益率

	@Override
	public String toString()
	{
		// Reads doubleValue from each TNumber directly, so none of these may be replaced with
		// null; fiveDayZdf is printed through its own toString instead, and mMingXiData is left
		// out.
		String desc ="RealtimeLongFU:delay:" + this.isDelay + ",latestPrice:" + latestPrice.doubleValue + 
				",cqYesterday:" + cqYesterday.doubleValue + ",cqToday:" + cqToday.doubleValue
				+ ",totalBargain:" + totalBargain + ",outQ:" + outQ + ",inQ:" + inQ
				+ ",createTime:" + ",latestBargain:" + latestBargain.doubleValue + ",createTime:" + createTime
				+ ",priceUD:" + priceUD.doubleValue + ",priceUDPercent:" + priceUDPercent.doubleValue
				+ ",highestPrice:" + highestPrice.doubleValue + ",lowestPrice:" + lowestPrice.doubleValue
				+ ",currency:" + currency + ",bargainCount:"+ bargainCount + ",bargainMoney:" + bargainMoney.doubleValue
				+ ",holdCount:" + holdCount.doubleValue + ",riZengCang:" + riZengCang.doubleValue + ",stockStatus:" + stockStatus
				+ ",yesterdayDealPrice:" + yesterdayDealPrice.doubleValue + ",lastDay:" + lastDay + ",swingDay:" + swingDay.doubleValue
				+ ",highLowWater:" + highLowWater.doubleValue + ",averagePrice:" + averagePrice.doubleValue + ",englishName:"
				+ englishName + ",profitPerOne:" + profitPerOne.doubleValue + ",highestPricePerYear:" + highestPricePerYear.doubleValue
				+ ",lowestPricePerYear:" + lowestPricePerYear.doubleValue + ",weicha:" + weicha.doubleValue + ",maketPE:" + maketPE.doubleValue
				+ ",dividendPE:" + dividendPE.doubleValue + ",totalMC:" + totalMC.doubleValue + ", yearZDF:" + yearZdf.doubleValue + ", fiveDayZDF:" + fiveDayZdf
				+ ",stockType:" + stockType + ", roe:"+ roe + ", roa:" + roa;
		desc += fiveRecordData.toString();
		return desc;

	}
}
