/*
 * Keeps a list of EachDeal records with a page number; the list starts empty and the page at 0.
 */
package com.tencent.portfolio.stockpage.data;

import com.tencent.portfolio.graphics.pankou.EachDeal;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分笔成交 逐笔成交
 *
 */
public class TransactionDetailItemMx implements Serializable {
	
	private static final long serialVersionUID = 1L;
	public ArrayList<EachDeal> detailDataList = new ArrayList<EachDeal>();
	public int page=0;
	
	@Override
	public String toString()
	{
		String result = "page:"+page; 
		int i=0;
		// Each deal is prefixed with its zero-based position, so two deals print as page:N
		// num:0,item:... num:1,item:....
		for(EachDeal item:detailDataList)
		{
			result +=" num:"+i+",item:"+item.toString();
			i++;
		}
		return result;
	}

}
