/*
 * One time range with a begin and an end TTime. Neither is created by default, so both must be set
 * before toString is called.
 */
package com.tencent.portfolio.stockpage.data;

import com.tencent.portfolio.common.data.TTime;

import java.io.Serializable;

public class TransactionDetailItemTimeItem  implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public TTime beginTime;
	public TTime endTime;
	
	@Override
	public String toString()
	{
		String result = "beginTime:"+beginTime.toString();
		result +=",endTime"+endTime.toString();
		return result;
	}
}
