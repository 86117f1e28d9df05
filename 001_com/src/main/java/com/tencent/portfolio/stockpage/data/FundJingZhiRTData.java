/*
 * Extends BaseStockData with a flat set of fund figures: identity and status strings, TNumber
 * values with their ranks and returns, and TTime dates. Nothing here computes a value; parsers
 * fill the public fields directly and readers take them as they are. The constructor sets every
 * field before use, and toString joins labelled values with commas into one line.
 */
package com.tencent.portfolio.stockpage.data;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;

import java.io.Serializable;

public class FundJingZhiRTData extends BaseStockData implements Serializable {
	/**
	 * Changing this value makes previously serialized objects unreadable.
	 */
	private static final long serialVersionUID = 1L;

	public String		fundCode;			// 基金代码
	public String		fundName;			// 基金名称
	public TTime	maturityDay;		// 到期日
 
	
	public TNumber	unitJingZhi;		// 基金单位净值
	public TNumber	totalUnitJingZhi;	// 基金累计单位净值
	public TNumber	totalJingZhiRate;	// 基金累计净值涨跌幅
	public TNumber	priceUD;			// 基金价格涨跌额  --封闭基金
	public TNumber	priceUDPercent;		// 基金价格涨跌幅  --封闭基金
	public TNumber	rightsUnitJingZhi;	// 基金权益单位净值 -- 分级基金浮动净值
	             

	/**
	 * Ranks are held as TNumber next to the returns they rank, not as int.
	 */
	public TNumber	returnRateThr;		// 基金近3年回报 -- 基金淨值
	public TNumber	returnRateThrRank;	// 基金近3年回报排名
	public TNumber	returnRateYear;		// 基金年回报 -- 基金净值
	public TNumber	returnRateYearRank;	// 基金年回报排名
	public TNumber	starRankTwoYear;	// 近两年星级排名
	/**
	 * fundManager and the status and type strings are printed as-is by toString, so a value set to
	 * null shows as "null" there.
	 */
	public String   fundManager;		// 基金经理
	public TNumber	returnRateFirst;	// 基金周回报率 -- 基金净值
	public TNumber	returnRateFirstRank;// 分类下周回报排名
	public String   purchase;			// 申购状态
	public String   redemption;			// 赎回状态
	public String   fundType;			// 基金类型
	public String	fundStyle;
	public String	investStyle;
	                    
	public TNumber	fundFene;			// 基金份额
	public TNumber	ziChanJingZhi;		// 资产净值
	public String	fundGuanliRen;		// 基金管理人
	public String	fundTuoGuanRen;		// 基金托管人
	public TNumber	manageFee;			// 管理费
	public TTime	chengLiDate;		// 成立日期
	
	
	public TNumber	newShouYi;
	public TNumber	yearShouYiLv;
	public TNumber	zheJiaPercent;
	
	
	/**
	 * Yesterday's unit value and the high and low pair are printed last by toString.
	 */
	public TNumber	unitJingZhiYesterday;	 //  基金昨日单位净值
	public TNumber	highestPrice;	 //  最高值
	public TNumber	lowestPrice;	 //  最低值

	
	
	/**
	 * Assigns every reference field, so a freshly built object has no null members: each String
	 * starts as "", each TNumber and TTime as its own new object, and no two fields share an
	 * instance.
	 */
	public FundJingZhiRTData(){
		fundCode = "";			// 基金代码
		fundName = "";			// 基金名称
		maturityDay = new TTime();		// 到期日
		
	
		/* 基金实时  */
		unitJingZhi       = new TNumber();		// 基金单位净值
		totalUnitJingZhi  = new TNumber();		// 基金累计单位净值
		totalJingZhiRate  = new TNumber();		// 基金累计净值涨跌幅
		priceUD           = new TNumber();		// 基金价格涨跌额  --封闭基金
		priceUDPercent    = new TNumber();		// 基金价格涨跌幅  --封闭基金
		rightsUnitJingZhi = new TNumber();		// 基金权益单位净值 -- 分级基金浮动净值
		
		returnRateThr = new TNumber();			// 基金近3年回报 -- 基金淨值
		returnRateThrRank = new TNumber();		// 基金近3年回报排名
		returnRateYear = new TNumber();			// 基金年回报 -- 基金净值
		returnRateYearRank = new TNumber();		// 基金年回报排名
		starRankTwoYear = new TNumber();		// 近两年星级排名
		fundManager = "";						// 基金经理
		returnRateFirst = new TNumber();		// 基金周回报率 -- 基金净值
		returnRateFirstRank = new TNumber();	// 分类下周回报排名
		purchase = "";			// 申购状态
		redemption = "";			// 赎回状态
		fundType = "";			// 基金类型
		fundStyle = "";
		investStyle = "";
	    
		fundFene = new TNumber();				// 基金份额
		ziChanJingZhi = new TNumber();			// 资产净值
		fundGuanliRen = "";
		fundTuoGuanRen = "";
		manageFee = new TNumber();				// 管理费
		chengLiDate = new TTime();				// 成立日期
		
		
		newShouYi = new TNumber();
		yearShouYiLv = new TNumber();
		zheJiaPercent = new TNumber();
		
		
		// 基金昨日单位净值
		unitJingZhiYesterday = new TNumber();
		highestPrice         = new TNumber();
		lowestPrice          = new TNumber();
		
		
	
	}
	
	
	@Override
	public String toString() {
		String strInfo = "";
		// Calls toString on each TNumber and TTime, so reassigning one of them to null makes this
		// throw NullPointerException, whereas a null String field just prints as "null".
		strInfo += "maturityDay" + maturityDay.toString() + "," +                     //  到期日

"unitJingZhi:"        + unitJingZhi.toString()     + ","     +   // 基金单位净值
"totalUnitJingZhi:"   + totalUnitJingZhi.toString() + ","   +    // 基金累计单位净值
"totalJingZhiRate:"   + totalJingZhiRate.toString() + ","   +    // 基金累计净值涨跌幅
"priceUD:"            + priceUD.toString() + ","            +    // 基金价格涨跌额  --封闭基金
"priceUDPercent:"     + priceUDPercent.toString() + ","     +    // 基金价格涨跌幅  --封闭基金
"rightsUnitJingZhi:"  + rightsUnitJingZhi.toString() + ","  +    // 基金权益单位净值 -- 分级基金浮动净值


"returnRateThr:"      + returnRateThr.toString() + ","    +        // 基金近3年回报 -- 基金淨值
"returnRateYear:"     + returnRateYear.toString() + ","        +    // 基金年回报 -- 基金净值
"returnRateYearRank:" + returnRateYearRank.toString() + ","    +    // 基金年回报排名
"starRankTwoYear:"    + starRankTwoYear.toString() + ","    +        // 近两年星级排名
"fundManager:"        + fundManager + ","         +        // 基金经理
"returnRateFirst:"    + returnRateFirst.toString() + ","    +        // 基金周回报率 -- 基金净值
"returnRateFirstRank:"+ returnRateFirstRank.toString() + ","+        // 分类下周回报排名
"purchase:"           + purchase + ","            +        // 申购状态
"redemption:"         + redemption + ","          +        // 赎回状态
"fundType:"           + fundType + ","            +        // 基金类型
"fundStyle:"          + fundStyle + ","           +      
"investStyle:"        + investStyle + ","         +      
	    
"fundFene:"           + fundFene.toString() + ","           +        // 基金份额
"ziChanJingZhi:"      + ziChanJingZhi.toString() + ","      +        // 资产净值
"fundGuanliRen:"      + fundGuanliRen + ","      +
"fundTuoGuanRen:"     + fundTuoGuanRen + ","     +
"manageFee:"          + manageFee.toString() + ","          +        // 管理费
"chengLiDate:"        + chengLiDate.toString() + "," +          // 成立日期


"newShouYi:"     + newShouYi.toString() + ","        +
"yearShouYiLv:"  + yearShouYiLv.toString() + ","     +
"zheJiaPercent:" + zheJiaPercent.toString() + "," +
"unitJingZhiYesterday:" + unitJingZhiYesterday.toString() + "," +
"highestPrice:" + highestPrice.toString() + "," +
"lowestPrice:" + lowestPrice.toString();
		return strInfo;
	}
}
