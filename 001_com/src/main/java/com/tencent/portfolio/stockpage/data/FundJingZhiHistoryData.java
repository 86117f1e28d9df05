/*
 * Holds high and low TNumber bounds and a list of FundJingzhiHistoryItem entries, used by
 * FundFJJingzhiData and FundKJJIngzhiData; toString prints the bounds on one line, then one line
 * per entry.
 */
package com.tencent.portfolio.stockpage.data;

import com.tencent.portfolio.common.data.TNumber;

import java.io.Serializable;
import java.util.ArrayList;

public class FundJingZhiHistoryData implements Serializable  {
	private static final long serialVersionUID = 1L;

	public TNumber	highPrice;		// 最高值
	public TNumber	lowPrice;		// 最小值
	
	public ArrayList<FundJingzhiHistoryItem> jingZhiDataList;
	

	public FundJingZhiHistoryData(){
		highPrice = new TNumber();
		lowPrice = new TNumber();
		jingZhiDataList = new ArrayList<FundJingzhiHistoryItem>();
	}
	
	@Override
	public String toString() {
		String strInfo = "";
		strInfo += "highPrice:" + highPrice.toString() + "," + 
						"lowPrice:" + lowPrice.toString() + "\n";
		
		// Each entry's line starts with "item:"; an empty list leaves just the bounds line.
		for(FundJingzhiHistoryItem jingzhiItem : jingZhiDataList){
			strInfo += "item:" + jingzhiItem.toString() + "\n";
		}
		
		return strInfo;
	}
}
