/*
 * Holds five buy levels and five sell levels, each as a pair of TNumber fields: a price field
 * prefixed f and an amount field prefixed n. The constructor fills all twenty fields, and toString
 * prints the doubleValue of each one, buy side first, levels 1 through 5, then the sell side in
 * the same order.
 */
package com.tencent.portfolio.stockpage.data;

import com.tencent.portfolio.common.data.TNumber;

import java.io.Serializable;

public class FiveRecordData implements Serializable {
	/**
	 * Fixed at 1; changing it makes earlier serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	 // 买
	public TNumber fBuy1;		// 买一价
	public TNumber nBuy1;		// 买一量
	public TNumber fBuy2;
	public TNumber nBuy2;
	public TNumber fBuy3;
	public TNumber nBuy3;
	public TNumber fBuy4;
	public TNumber nBuy4;
	public TNumber fBuy5;
	public TNumber nBuy5;
	
	// 卖
	public TNumber fSale1;	// 卖一价
	public TNumber nSale1;	// 卖一量
	public TNumber fSale2;
	public TNumber nSale2;
	public TNumber fSale3;
	public TNumber nSale3;
	public TNumber fSale4;
	public TNumber nSale4;
	public TNumber fSale5;
	public TNumber nSale5;
	
	
	/**
	 * Every field gets its own TNumber, so no two levels share an object and toString can read
	 * doubleValue without null checks.
	 */
	public FiveRecordData() {
		
		fBuy1 = new TNumber();
		nBuy1 = new TNumber();
		fBuy2 = new TNumber();
		nBuy2 = new TNumber();
		fBuy3 = new TNumber();
		nBuy3 = new TNumber();
		fBuy4 = new TNumber();
		nBuy4 = new TNumber();
		fBuy5 = new TNumber();
		nBuy5 = new TNumber();
		
		fSale1 = new TNumber();
		nSale1 = new TNumber();
		fSale2 = new TNumber();
		nSale2 = new TNumber();
		fSale3 = new TNumber();
		nSale3 = new TNumber();
		fSale4 = new TNumber();
		nSale4 = new TNumber();
		fSale5 = new TNumber();
		nSale5 = new TNumber();
	
	}

	@Override
	public String toString() {
		// Reads doubleValue directly, so a field later set to null makes this throw
		// NullPointerException; the last pair has no trailing comma.
		return  "FiveRecordData:" +
			"fBuy1:"  + fBuy1.doubleValue + ","+ 
			"nBuy1:"  + nBuy1.doubleValue + ","+ 
			"fBuy2:"  + fBuy2.doubleValue + "," + 
			"nBuy2:"  + nBuy2.doubleValue + "," + 
			"fBuy3:"  + fBuy3.doubleValue + "," + 
			"nBuy3:"  + nBuy3.doubleValue + "," + 
			"fBuy4:"  + fBuy4.doubleValue + "," + 
			"nBuy4:"  + nBuy4.doubleValue + "," + 
			"fBuy5:"  + fBuy5.doubleValue + "," + 
			"nBuy5:"  + nBuy5.doubleValue + "," + 
			"fSale1:" + fSale1.doubleValue + "," + 
			"nSale1:" + nSale1.doubleValue + "," + 
			"fSale2:" + fSale2.doubleValue + "," + 
			"nSale2:" + nSale2.doubleValue + "," +
			"fSale3:" + fSale3.doubleValue + "," + 
			"nSale3:" + nSale3.doubleValue + "," + 
			"fSale4:" + fSale4.doubleValue + "," + 
			"nSale4:" + nSale4.doubleValue + "," + 
			"fSale5:" + fSale5.doubleValue + "," + 
			"nSale5:" + nSale5.doubleValue ;

	}
	
	
	
	
}
