/*
 * Holds the values shown for the point a finger touches on a stock chart, grouped into common
 * quote fields, money fund yield fields, intraday fields, K-line fields, and fund net value and
 * estimate fields. Callers fill the public fields directly, and copy pulls one snapshot into
 * another. The numeric fields are TNumber objects that start null, except the two volume counts,
 * which are plain doubles starting at 0.
 */
package com.tencent.portfolio.stockpage.data;

import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;

import java.io.Serializable;

/**
 * 手指触摸到K线图时的数据实体类
 *
 */
public class StockTouchData implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * commonDate is the only object field created up front, and copy writes into it.
	 */
	public TTime		commonDate							= new TTime();					///<时间日期
	public int			commonLineType							= 1;							///<触摸线条 默认1
	public TNumber		commonPrice							= null;							///<价格
	public TNumber 	commonZhangdieE						= null;							///<zhangdieE
	public TNumber 	commonZhangdieFu					= null;							///<zhangdieFu
	
	public TNumber		commonOpenPrice						= null;							///<开盘
	public TNumber		commonClosePrice					= null;							///<收盘
	public TNumber		commonHighPrice						= null;							///<最高
	public TNumber		commonLowPrice						= null;							///<最低
	public TNumber		commonHKUS52HighPrice				= null;							///<港美股52周最高价
	public TNumber		commonHKUS52LowPrice				= null;							///<港美股52周最低价
	public TNumber		commonHSFJHuanshouLv				= null;							///<换手率
	public TNumber		commonHSFJZhenFu					= null;							///<振幅
	
	public double		commonBargainCount					= 0;							///<成交量
	
	/*
	 基金净值
	 */
	public TNumber		fundHBWanfen						= null;							///<万份收益
	public TNumber		fundHBQiri							= null;							///<七日年化
	
	public TNumber		fundKJUnitJingzhi					= null;							///< 开放式基金的单位净值
	
	/*
	 分时
	 */
	public TNumber		fenshiPrice							= null;							///<价格
	public TNumber		fenshiZhangdie						= null;							///<涨跌
	public TNumber		fenshiAvgPrice						= null;							///<均价
	
	
	
	/*
	 K线图
	 */
	public TNumber		klineOpenPrice						= null;							///<开盘
	public TNumber		klineClosePrice						= null;							///<收盘
	public TNumber		klineHighPrice						= null;							///<最高
	public TNumber		klineLowPrice						= null;							///<最低
	
	public TNumber		klineMa5							= null;							///<MA5
	public TNumber		klineMa10							= null;							///<MA10
	public TNumber		klineMa20							= null;							///<MA20

	
	public double		klineBargainCount					= 0;							///<成交量
	
	/*
	 基金净值
	 */
	public TNumber		fundJZUnitJingZhi					= null;							///<单位净值
	public TNumber		fundJZUnitZhangdieFu			= null;							///<涨幅
	public TNumber		fundJZUnitZhangdieE				= null;							///<涨跌额
	
	/*
	 基金估值
	 */
	public TNumber		fundGZUnitGuzhi						= null;							///<单位估值
	public TNumber		fundGZZhangdieE						= null;							///<涨跌额
	public TNumber		fundGZZhangdieFu					= null;							///<涨跌幅
	
	

	
	
	/**
	 * 将参数对象中的成员变量赋值给本对象
	 * @param touchData
	 */
	public void copy(StockTouchData touchData)
	{
		// copy writes into this object's existing TTime and TNumber instances instead of swapping
		// references. commonDate and every TNumber touched here must therefore already hold an
		// object on both sides before copy is called.
		commonDate.copy(touchData.commonDate);
		commonLineType = touchData.commonLineType;
		
		commonPrice.copy(touchData.commonPrice);
		commonZhangdieE.copy(touchData.commonZhangdieE);
		commonZhangdieFu.copy(touchData.commonZhangdieFu);
		commonOpenPrice.copy(touchData.commonOpenPrice);
		commonClosePrice.copy(touchData.commonClosePrice);
		commonHighPrice.copy(touchData.commonHighPrice);
		commonLowPrice.copy(touchData.commonLowPrice);
		
		commonHKUS52HighPrice.copy(touchData.commonHKUS52HighPrice);
		commonHKUS52LowPrice.copy(touchData.commonHKUS52LowPrice);
		commonHSFJHuanshouLv.copy(touchData.commonHSFJHuanshouLv);
		commonHSFJZhenFu.copy(touchData.commonHSFJZhenFu);
		
		// Volume is a primitive, so it is assigned rather than copied in place.
		commonBargainCount = touchData.commonBargainCount;
		
		// Only the two money fund fields are taken from the fund groups. The fenshi, kline,
		// fundKJ, fundJZ and fundGZ fields keep their current values.
		fundHBWanfen.copy(touchData.fundHBWanfen);
		fundHBQiri.copy(touchData.fundHBQiri);
	}
	
	
}
