/*
 * Holds two conversion rates to RMB, one for Hong Kong amounts and one for US amounts, each as a
 * TNumber.
 */
package com.tencent.portfolio.profitlosssummary.datamodel;

import com.tencent.portfolio.common.data.TNumber;

/**
 * 汇率数据
 */
public class ExchangeData {
	/**
	 * Both rates stay null until a setter runs, so a response that lacks a rate leaves it null.
	 */
	private TNumber hkToRmb;
	private TNumber usToRmb;
	
	@Override
	public String toString() {
		return "ExchangeData [hkToRmb=" + hkToRmb + ", usToRmb=" + usToRmb
				+ "]";
	}
	public TNumber getHkToRmb() {
		return hkToRmb;
	}
	public void setHkToRmb(TNumber hkToRmb) {
		this.hkToRmb = hkToRmb;
	}
	public TNumber getUsToRmb() {
		return usToRmb;
	}
	public void setUsToRmb(TNumber usToRmb) {
		this.usToRmb = usToRmb;
	}
	
}
