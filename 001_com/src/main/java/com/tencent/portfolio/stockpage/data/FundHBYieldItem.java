/*
 * One entry of a FundHBData list: a TTime date plus two TNumber values, all created in the
 * constructor so toString never meets a null field.
 */
package com.tencent.portfolio.stockpage.data;

import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;

import java.io.Serializable;

public class FundHBYieldItem implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public TTime date;
	public TNumber yieldQiri;		// 七日年化收益率
	public TNumber yieldWanfen;		// 万份收益
	
	public FundHBYieldItem(){
		this.date = new TTime();
		yieldQiri = new TNumber();
		yieldWanfen = new TNumber();
	}
	
	@Override
	public String toString() {
		// Fields are comma-separated with labels, as in "date:<t>,yieldQiri:<n>,yieldWanfen:<n>".
		String strInfo = "date:" + date.toString() + "," +
                         "yieldQiri:" + yieldQiri.toString() + "," +
                         "yieldWanfen:" + yieldWanfen.toString();
		return strInfo;
	}
}
