/*
 * Real-time quote model for one instrument: prices, volumes, five-level depth, limit prices,
 * valuation ratios, trade and order lists, convertible-bond data and extended figures, held in
 * public fields for other code to fill and read. Every TNumber and the trade list start non-null;
 * nested models such as mRealtimeHsKzz, realtimeZSHS, ofPriceData, transactionDetailData, mOrders
 * and mHandicapQueueData start null. toString logs the core numbers, then the five-level record,
 * then realtimeZSHS when set.
 */
package com.tencent.portfolio.stockpage.data;

import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.graphics.pankou.HsAttrbutes;
import com.tencent.portfolio.graphics.pankou.MingXiData;
import com.tencent.portfolio.stockdetails.push.hk.data.HandicapQueueData;
import com.tencent.portfolio.stockdetails.pushstockdetail.data.Orders;

import java.io.Serializable;
import java.util.ArrayList;

public class RealtimeLongHS implements Serializable {

	/**
	 * Fixed so older serialized forms still load; fields absent from the stream come back null or
	 * 0, because deserialization skips the field initializers.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Starts true, so a freshly built object reads as empty until something clears it.
	 */
	public boolean isNullData = true;
	public TNumber latestPrice = new TNumber();	//最新价
	public TNumber cqYesterday = new TNumber();	//昨收
	public TNumber cqToday = new TNumber();		//今开
	public double totalBargain = 0;				// 总手（手）
	public double outQ = 0;						// 外盘（手）
	public double inQ = 0;						// 内盘（手）
	public FiveRecordData fiveRecordData = new FiveRecordData();	//5档记录
	public RealtimeHsKzz mRealtimeHsKzz;	// 可转债行情，只对可转债有值
	/**
	 * Starts empty rather than null, so it can be iterated at once; each element is one
	 * LatestBargainDetail trade.
	 */
	public ArrayList<LatestBargainDetail> latestBargainDatas = new ArrayList<>();
	public TTime createTime = new TTime();		// 成交时间
	public TNumber priceUD = new TNumber();		// 涨跌额（策略：1：进入液晶页面）（此值为计算后的结果，接口中不存在）
	public TNumber priceUDPercent = new TNumber();//涨跌幅（策略：1：进入液晶页面）（此值为计算后的结果，接口中不存在）
	public TNumber highestPrice = new TNumber(); //最高价
	public TNumber lowestPrice = new TNumber();	//最低价
	public TNumber prevMinutePrice = new TNumber();	//前一分钟的价格
	/**
	 * These last-minute volume and amount values, like prevMinutePrice, are printed by toString
	 * and so must stay non-null.
	 */
	public TNumber prevMinuteBargainCount = new TNumber();
	public TNumber prevMinuteBargainMoney = new TNumber();

	public double bargainCount = 0;				// 成交量(手数)
	public TNumber bargainMoney = new TNumber();	// 成交额
	public TNumber changedRate = new TNumber();		// 换手率
	public TNumber marketRate = new TNumber();	// 市盈率（动）
	public TNumber highestPriceDay = new TNumber();		//最高日涨幅(百分比%)(策略：1：进入液晶页面)
	public TNumber lowestPriceDay= new TNumber();			//最低日涨幅(百分比%)（策略：1：进入液晶页面）
	public TNumber swingDay = new TNumber();		//15天振幅（%)（策略：1：进入液晶页面）
	public TNumber circulatMC = new TNumber();	// 流通市值
	public TNumber totalMC = new TNumber();		// 总市值
	public TNumber jingRate = new TNumber();	// 市净率
	public TNumber priceUS = new TNumber();			//涨停价
	public TNumber priceDS = new TNumber();			//跌停价
	public TNumber amountRate = new TNumber();	//量比
	public TNumber weiCha = new TNumber(); 		//委差
	public TNumber averagePrice = new TNumber();//平均价
	
	public TNumber dynamicPE = new TNumber();		// 动态市盈率
	public TNumber staticPE = new TNumber();		// 静态市盈率
	public TNumber cje = new TNumber(); //成交金额(元）
	public TNumber cjeGu = new TNumber(); //成交股(元）
	public TNumber cjlGu = new TNumber(); //成交量（手）
	public TNumber dividendPE = new TNumber(); //股息率(TTM)： 表示该股过去12个月的股息总值在股票的平均市值中所占的比率

	/**
	 * Starts null; toString appends its text only when set, while the nested models below also
	 * start null but are never printed.
	 */
	public RealtimeZSHS realtimeZSHS;
	public OfPriceData ofPriceData;				//委托均价
	public TransactionDetailData transactionDetailData;	//逐笔交易数据
	public Orders mOrders;					//逐笔委托列表
	public HsAttrbutes mAttributes;			//Hs全球品种热A和A50的属性字段
	public MingXiData mMingXiData;			//交易明细数据
	public String typeFlags;				//每位标示
	public String betaValue;				//贝塔值
	public String gdrRatio;					//GDR比例
	public String cdrRatio;					//CDR比例
	public HandicapQueueData mHandicapQueueData;	//十档摆盘信息

	// Filled by StockDataParser2 from the extended quote fields.
	public int cjlCoefficient;				// 成交量系数
	public char stockStatus;				// 股票状态，同 BaseStockData.mStockStatus
	public TNumber thisYearZdf = new TNumber();		//年初至今涨跌幅
	public TNumber fiveDayZdf = new TNumber();		//5日涨跌幅
	public TNumber twentyDayZdf = new TNumber();		//20日涨跌幅
	public TNumber yearHighestPirce = new TNumber();		//52周最高
	public TNumber yearLowestPrice = new TNumber();		//52周最低
	public TNumber tradableCapital = new TNumber();		//流通股本
	public TNumber totalCapital = new TNumber();		//总股本
	public TNumber adjustTradableCapital = new TNumber();		//自由流通股本
	public TNumber weibi = new TNumber();		//委比
	public TNumber jjyzjl = new TNumber();
	public int zssCnt;
	/**
	 * Starts null, unlike the TNumber fields around it.
	 */
	public String productState;		//产品状态
	public TNumber dadanPrice = new TNumber();		//大单价
	public int dadanNum;					// 大单数

	@Override
	public String toString()
	{
		// Reads doubleValue from each TNumber directly, so these fields must stay non-null; fields
		// declared after dividendPE, such as dynamicPE, staticPE and cje, are not logged.
		String desc ="RealtimeLongHS:latestPrice:" + latestPrice.doubleValue + 
				",cqYesterday:" + cqYesterday.doubleValue + ",cqToday:" + cqToday.doubleValue
				+ ",totalBargain:" + totalBargain + ",outQ:" + outQ + ",inQ:" + inQ
				+ ",createTime:" + createTime
				+ ",priceUD:" + priceUD.doubleValue + ",priceUDPercent:" + priceUDPercent.doubleValue
				+ ",highestPrice:" + highestPrice.doubleValue + ",lowestPrice:" + lowestPrice.doubleValue
				+ ",prevMinutePrice:"+ prevMinutePrice.doubleValue + ",prevMinuteBargainCount:" + prevMinuteBargainCount.doubleValue
				+ ",prevMinuteBargainMoney:" + prevMinuteBargainMoney.doubleValue
				+ ",bargainCount:"+ bargainCount + ",bargainMoney:" + bargainMoney.doubleValue
				+ ",changedRate:" + changedRate.doubleValue + ",marketRate:" + marketRate.doubleValue
				+ ",highestPriceDay:" + highestPriceDay.doubleValue + ",lowestPriceDay:" + lowestPriceDay.doubleValue
				+ ",swingDay:" + swingDay.doubleValue + ",circulatMC:" + circulatMC.doubleValue + ",totalMC:" + totalMC.doubleValue
				+ ",priceUS:" + priceUS.doubleValue + ",priceDS:" + priceDS.doubleValue
				+ ",dividendPE:" + dividendPE.doubleValue;
		// The five-level record's text follows the scalar fields.
		desc += fiveRecordData.toString();		
		if (realtimeZSHS != null)
			desc += realtimeZSHS.toString();
		
		return desc;
		
	}
}
