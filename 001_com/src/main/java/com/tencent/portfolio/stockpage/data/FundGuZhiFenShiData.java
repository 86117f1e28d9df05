/*
 * Groups a TTime date, four TNumber figures and a list of FundGuZhiFenShiItem entries; the
 * constructor fills every field so toString can call each member's toString without a null check.
 */
package com.tencent.portfolio.stockpage.data;

import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;

import java.io.Serializable;
import java.util.ArrayList;

public class FundGuZhiFenShiData implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public TTime date;
	public TNumber unitJingZhiYesterday;
	public TNumber guzhiToday;
	public TNumber highPrice;
	public TNumber lowPrice;
	public ArrayList<FundGuZhiFenShiItem> fenshiItems;
	
	public FundGuZhiFenShiData(){
		this.date = new TTime();
		this.unitJingZhiYesterday = new TNumber();
		this.guzhiToday = new TNumber();
		this.highPrice = new TNumber();
		this.lowPrice = new TNumber();
		
		this.fenshiItems = new ArrayList<FundGuZhiFenShiItem>();
	}
	
	@Override
	public String toString() {
		// The header line ends in a newline, so with an empty list the result is just that one
		// line.
		String strInfo = "date:" + date.toString() + "," + 
					     "unitJingZhiYesterday:" + unitJingZhiYesterday.toString() + "," +
					     "guzhiToday:" + guzhiToday.toString() + "," +
					     "highPrice:" + highPrice.toString() + "," +
					     "lowPrice:" + lowPrice.toString() + "\n";
		// Each item goes on its own line, in list order, after the header.
		for(FundGuZhiFenShiItem fenShiItem : fenshiItems){
			strInfo += fenShiItem.toString() + "\n";
		}
		return strInfo;
	}
}
