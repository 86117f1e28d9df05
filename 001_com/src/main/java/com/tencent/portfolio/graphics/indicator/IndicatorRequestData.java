package com.tencent.portfolio.graphics.indicator;

import com.tencent.portfolio.common.data.StockCode;

/**
 *	图形走势其他指标（ZLMACD，DMI，BOLL，OBV，RSI，SAR，WR，KDJ）请求参数
 *
 *	参数意思：
 * 	@param indicatorType 请求的是什么指标类型
 * 	@param period k线种类
 * 	@param market 市场
 * 	@param stockCode 股票代码
 * 	@param args 指标参数
 * 	@param startDate 起始时间
 * 	@param endDate 结束时间
 * 	@param limit 数据条数
 * 	@param adjustType 复权类型
 */
public class IndicatorRequestData 
{
	public int indicatorType;
	public String indicatorName;
	public String period;
	public String market;
	public StockCode stockCode;
	public String args;
	public String startDate;
	public String endDate;
	public String limit;
	public String adjustType;
	
	/**
	 * Int limit and adjustType are turned into the strings the URL format needs; for example limit
	 * 120 becomes "120" and adjustType 1 becomes "qfq".
	 */
	public IndicatorRequestData(int indicatorType, String period,String market, StockCode code, String args, String startDate , String endDate, int limit, int adjustType)
	{
		this.indicatorType = indicatorType;
		// An unknown type yields an empty name, which leaves the indicator segment of the URL path
		// empty.
		this.indicatorName = toIndicatorName(indicatorType);
		this.period = period;
		this.market = market;
		this.stockCode = code;
		this.args = args;
		this.startDate = startDate;
		this.endDate = endDate;
		this.limit = limit + "";
		this.adjustType = toAdjustType(adjustType);
	}
	
	private String toIndicatorName(int type)
	{
		String ret = "";
		switch (type) {
		//ZL版MACD, zlmacd
		case 257:
			ret = "MACD";
			break;
		//DMI dmi
		case 258:
			ret = "DMI";
			break;
		//BOLL boll
		case 260:
			ret = "BOLL";
			break;
		//OBV obv
		case 262:
			ret = "OBV";
			break;
		//RSI rsi
		case 263:
			ret = "RSI";
			break;
		//SAR sar
		case 264:
			ret = "SAR";
			break;
		//WR wr
		case 259:
			ret = "WR";
			break;
		//KDJ kdj
		case 261:
			ret = "KDJ";
			break;
		default:
			break;
		}
		return ret;
	}
	
	private String toAdjustType(int type)
	{
		// Values other than 0, 1 and 2 fall back to "bfq", the same as 0.
		String ret = "bfq";
		switch (type) {
		case 0:
			ret = "bfq";
			break;
		case 1:
			ret = "qfq";
			break;
		case 2:
			ret = "hfq";
			break;
		default:
			break;
		}
		return ret;
	}
}
