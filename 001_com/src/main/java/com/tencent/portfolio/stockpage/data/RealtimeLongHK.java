/*
 * Real-time quote model for one instrument: prices, volumes, five-level depth, valuation ratios,
 * broker and handicap queues, trade details, index data, warrant terms and fund figures, all kept
 * as public fields for other code to fill and read. Quote and warrant TNumber fields start
 * non-null, some through TNumber(false) or setDefault(), while the queues, details, index data,
 * warrant text and fund fields start null. toString logs the numeric core and the warrant numbers,
 * then the five-level record, then the index data only when it is present.
 */
package com.tencent.portfolio.stockpage.data;

import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.graphics.pankou.MingXiData;
import com.tencent.portfolio.stockdetails.push.hk.data.HKBrokersQueueData;
import com.tencent.portfolio.stockdetails.push.hk.data.HandicapQueueData;

import java.io.Serializable;

public class RealtimeLongHK implements Serializable{

	/**
	 * Fixed so older serialized forms still load; fields absent from the stream come back null or
	 * 0, since deserialization skips the field initializers.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Starts true, so a newly built object reads as holding no data until something clears it.
	 */
	public boolean isNullData = true;
	public TNumber latestPrice = new TNumber();	//最新价
	public TNumber cqYesterday = new TNumber();	//昨收
	public TNumber cqToday = new TNumber();		//今开
	public double totalBargain = 0;				// 总手（手）
	public double outQ = 0;						// 外盘（手）
	public double inQ = 0;						// 内盘（手）
	public FiveRecordData fiveRecordData = new FiveRecordData();	//5档记录
	/**
	 * Built with TNumber(false), as are marketRate, hMC, ahMC and every warrant number, while most
	 * other quote fields use the no-argument constructor.
	 */
	public TNumber latestBargain = new TNumber(false); //最新成交量
	public TTime createTime = new TTime();		// 成交时间
	public TNumber priceUD = new TNumber();		// 涨跌额（策略：1：进入液晶页面）（此值为计算后的结果，接口中不存在）
	public TNumber priceUDPercent = new TNumber();//涨跌幅（策略：1：进入液晶页面）（此值为计算后的结果，接口中不存在）
	public TNumber highestPrice = new TNumber(); //最高价
	public TNumber lowestPrice = new TNumber();	//最低价
	public TNumber prevMinutePrice = new TNumber();	//前一分钟的价格
	public double bargainCount = 0;				// 成交量(手数)
	public TNumber bargainMoney = new TNumber();	// 成交额
	public TNumber changedRate = new TNumber();		// 换手率
	public TNumber marketRate = new TNumber(false);	// 市盈率（动）
	public TNumber highestPriceDay = new TNumber();		//最高日涨幅(百分比%)(策略：1：进入液晶页面)
	public TNumber lowestPriceDay= new TNumber();			//最低日涨幅(百分比%)（策略：1：进入液晶页面）
	public TNumber swingDay = new TNumber();		//15天振幅（%)（策略：1：进入液晶页面）
	public TNumber hMC = new TNumber(false);	// H股总市值
	public TNumber ahMC = new TNumber(false);		// A+H股总市值
	public String englishName = "";				// 英文简称
	public String weekRate = "";				// 52周股息率(策略：1：进入液晶页面）
	public TNumber highestPriceIn52Week = new TNumber()	;//52周最高价
	public TNumber lowestPriceIn52Week = new TNumber();	//52周最低价
	public TNumber priceChange = new TNumber();		//涨跌（价格）
	public TNumber commission = new TNumber();		//佣金（比例）
	public TNumber marketRateTTM = new TNumber();	//滚动市盈率
	/**
	 * setDefault() returns a TNumber, which lets it be chained in the initializer.
	 */
	public TNumber pbRatio = new TNumber().setDefault();		//市净率
	public TNumber changedRateNew = new TNumber();	//换手率


	/**
	 * These queue and detail references start null and toString never reads them, so callers must
	 * null-check before use.
	 */
	public HKBrokersQueueData hKBrokersQueueData;	//十档经纪队列
	public HandicapQueueData mHandicapQueueData;		//十档摆盘队列
	public MingXiData mMingXiData;					//交易明细数据

	// Filled by StockDataParser2 from the extended quote fields.
	public TNumber thisYearZdf = new TNumber();		//年初至今涨跌幅
	public TNumber fiveDayZdf = new TNumber();		//5日涨跌幅
	public TNumber twentyDayZdf = new TNumber();		//20日涨跌幅
	public TNumber roe = new TNumber();
	public TNumber roa = new TNumber();
	public TNumber totalCapital = new TNumber();		//总股本
	public TNumber tradableCapital = new TNumber();		//流通股本
	public TNumber dynamicPE = new TNumber();		//动态市盈率
	public TNumber guxi = new TNumber();		//股息
	public TNumber averagePrice = new TNumber();		//均价
	public String currency;		//币种
	public TNumber eachLot = new TNumber();		//每手股数
	/**
	 * Starts null; toString appends its text only when set.
	 */
	public RealtimeZSHK realtimeZSHK;		//指数数据


	// 下面是代表窝轮信息 warrant_stock_code不为空代表是窝轮数据
	public String warrant_stock_code = ""; 	//正股代码
	/**
	 * These numeric warrant fields are non-null from the start, so toString prints their
	 * doubleValue even for an instrument whose warrant_stock_code is still "".
	 */
	public TNumber warrant_stock_zde =  new TNumber(false);    	// 正股涨跌额
	public TNumber warrant_stock_zdf =   new TNumber(false);    	// 正股涨跌幅
	public TNumber warrant_stock_zxj = new TNumber(false);    	// 正股最新价
	public TNumber warrant_jhzb = new TNumber(false);      	// 街货占比
	public TNumber warrant_ysbf = new TNumber(false);        	// 引伸波幅
	public TNumber warrant_sjgg = new TNumber(false);        	// 实际杠杆
	public TNumber warrant_hsj = new TNumber(false);           	// 换股价
	public TNumber warrant_ggbl = new TNumber(false);         	// 换股比率
	public TNumber warrant_yj = new TNumber(false);           	// 溢价
	public TNumber warrant_xqj = new TNumber(false);			// 行权价
	public TNumber warrant_xqbl = new TNumber(false);        	// 行权比率
	public TNumber warrant_jnjw = new TNumber(false);          	// 街货量(万)
	public TNumber warrant_jhsj = new TNumber(false);       	// 最后交易日
	public TNumber warrant_hgj = new TNumber(false);         	// 回收价
	public TNumber warrant_dcz = new TNumber(false);			// 对沖值
	public TNumber warrant_dhd = new TNumber(false);      	// 兑换率
	/**
	 * The text warrant fields start null and toString leaves them out, unlike warrant_stock_code,
	 * which starts as "".
	 */
	public String warrant_jhl;				// 街货量
	public String warrant_yxq;      		 	// 到期日
	public String warrant_zhjyr;			// 终止交易日
	public String warrant_xsjxx;         	// 现时价下限
	public String warrant_xsjsx;         	// 现时价上限
	public String warrant_xsjfw;       	 	// 现时价范围
	public String warrant_jnsy;        // 街货占比（买沽+/内含价值）
	public String warrant_jwsy;        // 街货杠杆（买沽-/内含价值）

	//基金数据
	public TNumber funddata_dwjz;	//单位净值
	/**
	 * These fund fields, with funddata_dwjz, start null, unlike the quote numbers, and toString
	 * does not print them.
	 */
	public TNumber funddata_gx;		//估值
	public TNumber funddata_zxl;	//最新量
	public String funddata_zzcjz;	//总资产净值

	/**
	 * Starts as "" so it can be shown without a null check.
	 */
	public String stockFusingDescrible = "";//熔断描述

	@Override
	public String toString()
	{
		// Each TNumber here is read through doubleValue directly, so all of them must stay
		// non-null; the warrant part ends at warrant_ggbl, and the fields declared after it are
		// not logged.
		String desc ="RealtimeLongHK:latestPrice:" + latestPrice.doubleValue + 
				",cqYesterday:" + cqYesterday.doubleValue + ",cqToday:" + cqToday.doubleValue
				+ ",totalBargain:" + totalBargain + ",outQ:" + outQ + ",inQ:" + inQ
				+ ",createTime:" + createTime
				+ ",priceUD:" + priceUD.doubleValue + ",priceUDPercent:" + priceUDPercent.doubleValue
				+ ",highestPrice:" + highestPrice.doubleValue + ",lowestPrice:" + lowestPrice.doubleValue
				+ ",prevMinutePrice:"+ prevMinutePrice.doubleValue + "bargainCount:"+ bargainCount + ",bargainMoney:" + bargainMoney.doubleValue
				+ ",changedRate:" + changedRate.doubleValue + ",marketRate:" + marketRate.doubleValue
				+ ",highestPriceDay:" + highestPriceDay.doubleValue + ",lowestPriceDay:" + lowestPriceDay.doubleValue
				+ ",swingDay:" + swingDay.doubleValue + ",hMC:" + hMC.doubleValue + ",ahMC:" + ahMC.doubleValue
				+ ",englishName:" + englishName + ",weekRate:" + weekRate
				+ ",highestPriceIn52Week:" + highestPriceIn52Week.doubleValue + ",lowestPriceIn52Week:" + lowestPriceIn52Week.doubleValue
				+ ",priceChange:" + priceChange.doubleValue
				+ ",marketRateTTM:" + marketRateTTM.doubleValue + ",pbRatio:" + pbRatio.doubleValue
				+ ",changedRateNew:" + changedRateNew.doubleValue
				+ ",warrant_stock_code:" + warrant_stock_code + ",warrant_stock_zde:" + warrant_stock_zde.doubleValue
				+ ",warrant_stock_zdf:" + warrant_stock_zdf.doubleValue + ",warrant_stock_zxj:" + warrant_stock_zxj.doubleValue
				+ ",warrant_jhzb:" + warrant_jhzb.doubleValue + ",warrant_ysbf:" + warrant_ysbf.doubleValue
				+ ",warrant_sjgg:" + warrant_sjgg.doubleValue + ",warrant_hsj:" + warrant_hsj.doubleValue
				+ ",warrant_ggbl:" + warrant_ggbl.doubleValue;
		desc += fiveRecordData.toString();
		
		// Guarded because realtimeZSHK starts null and is set only for index data.
		if (realtimeZSHK != null)
			desc += realtimeZSHK.toString();
		
		return desc;
		
	}
}
