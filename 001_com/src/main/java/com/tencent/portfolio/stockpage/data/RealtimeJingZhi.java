/*
 * Fund net-value snapshot on top of BaseStockData, holding unit and accumulated values, returns
 * and their ranks, rating, profile text, size and fees; it adds no behaviour. Every field starts
 * as a non-null TNumber, TTime or empty string, so callers can read any field before data arrives.
 */
package com.tencent.portfolio.stockpage.data;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;

import java.io.Serializable;

public class RealtimeJingZhi extends BaseStockData implements Serializable {
	
	/**
	 * Kept fixed so older serialized forms still load; fields missing from the stream come back
	 * null or 0, because deserialization skips this class's field initializers.
	 */
	private static final long serialVersionUID = 711L;
	
	
	public TTime maturityDay = new TTime();				//到期日时间
	public TNumber unitJingZhi = new TNumber();			//单位净值（策略：1：进入液晶页面）
	public TNumber totalUnitJingZhi = new TNumber();	//累计单位净值
	public TNumber totalJingZhiRate = new TNumber();	//累计净值增长率
	
	public TNumber priceUD = new TNumber(); 			//涨跌额（策略：1：进入液晶页面）（此值为计算后的结果，接口中不存在）
	public TNumber priceUDPercent = new TNumber(); 		//涨跌幅（此值为计算后的结果，接口中不存在）
	public TNumber rightsUnitJingZhi = new TNumber();	//利益权单位净值
	public TNumber returnRateThr = new TNumber();		//3年年化回报率
	public TNumber returnRateThrRank = new TNumber();	//3年年化回报率同类排名
	public TNumber returnRateYear = new TNumber();		//1年回报率
	public TNumber returnRateYearRank = new TNumber();	//1年回报率同类排名
	public TNumber starRankTwoYear = new TNumber();		//两年晨星评级
	public String fundManager = "";						//基金经理
	public TNumber returnRateFirst = new TNumber();		//首次年化回报率
	public TNumber returnRateFirstRank = new TNumber();	//首次年化回报率同类排名
	public String purchase = "";						//申购
	public String redemption = "";						//赎回
	public String fundType = "";						//基金类型
	public String fundStyle = "";						//基金风格
	public String investStyle = "";						//投资风格
	public TNumber fundFene = new TNumber();			//基金份额（亿）
	public TNumber ziChanJingZhi = new TNumber();		//资产净值（亿）
	public String fundGuanliRen = "";					//基金管理人
	public String fundTuoGuanRen = "";					//基金托管人
	public TNumber manageFee = new TNumber();			//托管费率
	public TTime chengLiDate = new TTime();				//成立日期时间
	public TNumber newShouYi = new TNumber();			//最新份额规模（亿）
	public TNumber yearShouYiLv = new TNumber();		//年收益率
	public TNumber zheJiaPercent = new TNumber();		//单位净值折价率
	public TNumber unitJingZhiYesterday = new TNumber();	//昨单位净值
	
}
