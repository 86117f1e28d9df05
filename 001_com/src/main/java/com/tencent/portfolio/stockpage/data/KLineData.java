/*
 * Wraps a list of KLineItem, pre-sized to 600, and prints every item in order.
 */
package com.tencent.portfolio.stockpage.data;

import java.io.Serializable;
import java.util.ArrayList;

public class KLineData implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public  ArrayList<KLineItem>	klineItems;		// K线数据列表，同大盘数据
	
	public KLineData(){
		super();
		this.klineItems = new ArrayList<>(600);
	}
	
	@Override
	public String toString() {
		int count=klineItems.size();
		String strInfo = "KLineData:";
		// Items are joined with no separator, each preceded by "klineItem <index>:" counting from
		// 0.
		for(int i=0;i<count;i++){
			strInfo += "klineItem "+ i + ":";
			strInfo += this.klineItems.get(i).toString();
		}
		return strInfo;
	}
}
