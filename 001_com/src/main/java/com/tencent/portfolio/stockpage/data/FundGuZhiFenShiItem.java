/*
 * One point of a FundGuZhiFenShiData list: a TTime and two TNumber values, all created by the
 * constructor.
 */
package com.tencent.portfolio.stockpage.data;

import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;

import java.io.Serializable;

public class FundGuZhiFenShiItem implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public TTime date;
	public TNumber guzhi;
	public TNumber zhangDieFu;
	
	public FundGuZhiFenShiItem(){
		this.date = new TTime();
		this.guzhi = new TNumber();
		this.zhangDieFu = new TNumber();
	}
	
	@Override
	public String toString() {
		// Labels follow the previous value with no separator, giving
		// "date:<t>guzhi:<n>zhangDieFu:<n>".
		String strInfo = "date:" + date.toString() +
						 "guzhi:" + guzhi.toString() +
						 "zhangDieFu:" + zhangDieFu.toString();
		return strInfo;
	}
}
