/*
 * Holds one trade record (time, price, volume in lots, inner/outer side flag, amount and trade
 * count) and renders it as one semicolon-separated line; RealtimeLongHS keeps a list of these.
 */
package com.tencent.portfolio.stockpage.data;

import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;

import java.io.Serializable;

public class LatestBargainDetail implements Serializable {
	
	private static final long serialVersionUID = 1L;
	public TTime bargainTime = new TTime();					//成交时间
	public TNumber bargainPrice = new TNumber();			//成交价
	public double bargainCount = 0;							//成交量（手）
	/**
	 * StringBuilder.append(char) in toString adds the raw character, so a stored numeric value of
	 * 1 prints as the control character U+0001, not the digit 1.
	 */
	public char inoutQ = 0;									//内外盘（0: 空    1: 内盘  2:外盘）
	public TNumber bargainMoney = new TNumber();			//成交额（元）
	public TNumber sNumber = new TNumber(); 				// 成交笔数


	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder(256);
		
		sb.append("LatestBargainDetail:").append(bargainTime.toString()).append(";")
			.append(bargainPrice.toString()).append(";").append(bargainCount).append(";").append(inoutQ)
			.append(";").append(bargainMoney.toString()).append(";").append(sNumber.toString()).append(";");
		
		return sb.toString();
	}
}
