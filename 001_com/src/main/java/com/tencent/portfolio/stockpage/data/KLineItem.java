/*
 * Holds one K-line entry: a TTime date, price TNumbers, volume and amount figures, moving-average
 * slots and optional FHData. fullDateStr and fullDateYear both read date.timeflag bits to decide
 * which date parts are present, and expand a two-digit year into the 1900s or 2000s.
 */
package com.tencent.portfolio.stockpage.data;

import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;

import java.io.Serializable;
import java.util.Locale;

/**
 * 行情接口封装 
 * 
 *
 */
public class KLineItem implements Serializable {
	/**
	 * 2L rather than 1L; changing it again makes earlier serialized items fail to load.
	 */
	private static final long serialVersionUID = 2L;
	
	public String version;
	public TTime	date;						// 时间
	public TNumber	openPrice;					// 开盘价
	public TNumber	closePrice;					// 收盘价
	public TNumber	highPrice;					// 最高价
	public TNumber	lowPrice;					// 最低价
	/**
	 * issuePrice alone is left null by the constructor, so callers must check it before use;
	 * toString prints "null" for it.
	 */
	public TNumber	issuePrice;					// 发行价
	public TNumber	changeRate;					// 涨跌幅
	/**
	 * Plain doubles starting at 0, unlike the TNumber fields.
	 */
	public double   bargainCount;				// 成交量
	public double   cachedBargainCount;
	public double   bargainMoney;				// 成交额
	public int	    tradeDays;					// 交易日
	public TNumber	holdAmount;					// 持有数
	public TNumber  ma5;
	public TNumber  ma10;
	public TNumber  ma20;
	public TNumber  ma50;
	public TNumber  ma80;
	/**
	 * The volumeMa and cjeMa slots start at -1 rather than 0.
	 */
	public double volumeMa1;
	public double volumeMa2;
	public double volumeMa3;
	public double volumeMa4;
	public double volumeMa5;
	public double cjeMa1;
	public double cjeMa2;
	public double cjeMa3;
	public double cjeMa4;
	public double cjeMa5;
	
	//info
	public KLineItemFHData 	fhData;
	public KLineItem(){
		date = new TTime();
		openPrice = new TNumber();
		closePrice = new TNumber();
		highPrice = new TNumber();
		lowPrice = new TNumber();
		issuePrice = null;
		changeRate = new TNumber();
		bargainCount = 0;
		cachedBargainCount = 0;
		bargainMoney = 0;
		tradeDays = 0;
		holdAmount = new TNumber();
		ma5 = new TNumber();
		ma10 = new TNumber();
		ma20 = new TNumber();
		ma50 = new TNumber();
		ma80 = new TNumber();
		volumeMa1 = -1;
	    volumeMa2 = -1;
	    volumeMa3 = -1;
	    volumeMa4= -1;
	    volumeMa5 = -1;
	    cjeMa1 = -1;
	    cjeMa2 = -1;
	    cjeMa3 = -1;
	    cjeMa4= -1;
	    cjeMa5 = -1;
	    fhData = null;
	    version = null;
	}

	@Override
	public String toString() {
		return "KLineItem{" +
				"date=" + date +
				", openPrice=" + openPrice +
				", closePrice=" + closePrice +
				", highPrice=" + highPrice +
				", lowPrice=" + lowPrice +
				", issuePrice=" + issuePrice +
				", changeRate=" + changeRate +
				", bargainCount=" + bargainCount +
				", cachedBargainCount=" + cachedBargainCount +
				", bargainMoney=" + bargainMoney +
				", tradeDays=" + tradeDays +
				", ma5=" + ma5 +
				", ma10=" + ma10 +
				", ma20=" + ma20 +
				", ma50=" + ma50 +
				", ma80=" + ma80 +
				", volumeMa1=" + volumeMa1 +
				", volumeMa2=" + volumeMa2 +
				", volumeMa3=" + volumeMa3 +
				", volumeMa4=" + volumeMa4 +
				", volumeMa5=" + volumeMa5 +
				", cjeMa1=" + cjeMa1 +
				", cjeMa2=" + cjeMa2 +
				", cjeMa3=" + cjeMa3 +
				", cjeMa4=" + cjeMa4 +
				", cjeMa5=" + cjeMa5 +
				", fhData=" + fhData +
				", version='" + version + '\'' +
				'}';
	}

	/**
	 * 返回完整的date字符串，年(可能)-月(可能)-日(可能)
	 */
	public String fullDateStr() {
		String date_str = "";
		// Bit 0x40 means a full year printed with four digits; otherwise bit 0x01 means a
		// two-digit year, mapped 70-99 to 19xx and 00-69 to 20xx. 0x40 is checked first, so it
		// wins when both are set.
		if((date.timeflag & 0x40) == 0x40){
			//FORMAT_YEAR
			date_str = String.format(Locale.US, "%04d", date.year);
		}else if((date.timeflag & 0x01) == 0x01) {
			//FORMAT_YEAR_D2
			if(date.year >= 70)
				date_str = String.format(Locale.US, "19%02d", date.year);
			else
				date_str = String.format(Locale.US, "20%02d", date.year);
		}

		// Month and day are each appended with a leading dash whether or not a year was written,
		// so flags 0x01|0x02|0x04 with year 5, month 3, day 9 give "2005-03-09", while 0x02|0x04
		// alone gives "-03-09".
		if((date.timeflag & 0x02) == 0x02) {
			//FORMAT_MONTH
			date_str += String.format(Locale.US, "-%02d", date.month);
		}
		if((date.timeflag & 0x04) == 0x04) {
			//FORMAT_DAY
			date_str += String.format(Locale.US, "-%02d", date.day);
		}
		return date_str;
	}

	/**
	 * 保留date的年，返回，0表示没有年模式
	 */
	public int fullDateYear() {
		// Same year rule as fullDateStr: with only 0x01 set, year 85 returns 1985 and year 5
		// returns 2005; with neither bit, 0 marks that no year is present.
		if((date.timeflag & 0x40) == 0x40){
			//FORMAT_YEAR
			return date.year;
		}else if((date.timeflag & 0x01) == 0x01){
			//FORMAT_YEAR_D2
			if(date.year >= 70)
				return  1900 + date.year;
			else
				return  2000 + date.year;
		}else
			return 0;
	}

}
