/*
 * Holds a date and the list of time ranges for it, both created empty, and renders them as one
 * string.
 */
package com.tencent.portfolio.stockpage.data;

import com.tencent.portfolio.common.data.TTime;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分时成交
 *
 */
public class TransactionDetailItemTime implements Serializable {
	
	private static final long serialVersionUID = 1L;
	public TTime date = new TTime();
	public ArrayList<TransactionDetailItemTimeItem> timeList = new ArrayList<TransactionDetailItemTimeItem>();
	
	
	
	@Override
	public String toString()
	{
		String result = "date:"+date.toString();
		int i=0;
		// Ranges print in list order with a zero-based num, each through
		// TransactionDetailItemTimeItem.toString.
		for(TransactionDetailItemTimeItem timeItem:timeList)
		{
			result +=" num:"+i+",timeLine:"+timeItem.toString();
			i++;
		}
		return result;
	}
}
