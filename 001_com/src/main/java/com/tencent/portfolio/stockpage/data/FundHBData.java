/*
 * Adds to HangqingStockData a high and low TNumber and a list of FundHBYieldItem entries; toString
 * prints the two bounds on one line, then one line per item.
 */
package com.tencent.portfolio.stockpage.data;

import com.tencent.portfolio.common.data.TNumber;

import java.io.Serializable;
import java.util.ArrayList;

public class FundHBData extends HangqingStockData implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Public here and -1 until set.
	 */
	public int stockDataType=-1;
	public TNumber	highPrice;		// 最高值
	public TNumber	lowPrice;		// 最小值
	
	public ArrayList<FundHBYieldItem> yieldItems;
	
	public FundHBData(){
		super();
		highPrice = new TNumber();
		lowPrice = new TNumber();
		yieldItems = new ArrayList<FundHBYieldItem>();
	}
	
	@Override
	public String toString() {
		String strInfo = "highPrice:" + highPrice.toString() + "," +
						 "lowPrice:" + lowPrice.toString() + "\n";
		
		for(FundHBYieldItem item : yieldItems){
			strInfo += item.toString() + "\n";
		}
		
		return strInfo;
	}
}
