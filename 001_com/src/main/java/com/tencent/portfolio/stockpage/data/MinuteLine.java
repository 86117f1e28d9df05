/*
 * One minute point of price, average price, volume and amount; unlike the sibling models its
 * object fields start null, so copy and toString must handle unset values.
 */
package com.tencent.portfolio.stockpage.data;

import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;

import java.io.Serializable;

public class MinuteLine implements Serializable {
	
	private static final long serialVersionUID = 1L;
	public TTime time = null;			//时间
	public TNumber price = null; 		//价格
	public TNumber avgPrice = null;		//均价
	public double bargainCount = 0; 	//成交量（手）
	public TNumber bargainMoney = null;	//成交额（元）
	
	/**
	 * Shallow copy: the new object shares the same TTime and TNumber instances, so changing one in
	 * place shows in both; a null argument throws NullPointerException.
	 */
	public static MinuteLine copy(MinuteLine newobj)
	{
		MinuteLine obj = new MinuteLine();
		obj.time = newobj.time;
		obj.price = newobj.price;
		obj.avgPrice = newobj.avgPrice;
		obj.bargainCount = newobj.bargainCount;
		obj.bargainMoney = newobj.bargainMoney;
		
		return obj;
	}
	
	@Override
	public String toString()
	{
		// time is dereferenced directly and must be set, while the TNumber fields go through t2S.
		String desc = "time:" + time.toString() + ",price:" + t2S(price) + ",avgprice:" + t2S(avgPrice) + ",bargainCount:"
			 + bargainCount + ",bargainMoney:" + t2S(bargainMoney);
		
		return desc;
	}
	
	private String t2S(TNumber t)
	{
		// An unset number prints as "nil" instead of throwing.
		if (t == null)
			return "nil";
		
		return t.toString();
	}
}
