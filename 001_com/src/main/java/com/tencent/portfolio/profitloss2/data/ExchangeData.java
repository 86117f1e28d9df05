/*
 * Holds the Hong Kong dollar and US dollar to renminbi rates and derives the reverse rates from
 * them on demand.
 */
package com.tencent.portfolio.profitloss2.data;

import com.tencent.foundation.utility.TPNumber;

import java.io.Serializable;
import java.math.BigDecimal;

public class ExchangeData implements Serializable{

	/**序列化uuid*/
	private static final long serialVersionUID = -776198473274816815L;
	
	/**港币和人民币汇率*/
	private TPNumber hkToRmb;
	/**美元和人民币汇率*/
	private TPNumber usToRmb;
	
	/**
	 * constructor
	 */
	public ExchangeData() {
		super();
		// Fresh objects mean the getters return non-null until a setter stores null.
		hkToRmb = new TPNumber();
		usToRmb = new TPNumber();
	}

	/**
	 * constructor
	 * @param hkToRmb
	 * @param usToRmb
	 */
	public ExchangeData(TPNumber hkToRmb, TPNumber usToRmb) {
		super();
		this.hkToRmb = hkToRmb;
		this.usToRmb = usToRmb;
	}

	@Override
	public String toString() {
		return "ExchangeData [hkToRmb=" + hkToRmb + ", usToRmb=" + usToRmb + "]";
	}

	/**
	 * 获取港币-人民币汇率
	 * @return
	 */
	public TPNumber getHkToRmb() {
		// Returns the stored instance itself, so changing it changes the rate held here.
		return hkToRmb;
	}

	/**
	 * 获取人民币-港币汇率
	 * @return
	 */
	public TPNumber getRmbToHk() {
		return getDerivativeData(hkToRmb);
	}
	
	/**
	 * 设置港币-人民币汇率
	 * @param hkToRmb
	 */
	public void setHkToRmb(TPNumber hkToRmb) {
		this.hkToRmb = hkToRmb;
	}

	/**
	 * 获取美元-人民币汇率
	 * @return
	 */
	public TPNumber getUsToRmb() {
		return usToRmb;
	}

	/**
	 * 获取人民币-美元汇率
	 * @return
	 */
	public TPNumber getRmbToUs() {
		return getDerivativeData(usToRmb);
	}
	
	/**
	 * 设置美元-人民币汇率
	 * @param usToRmb
	 */
	public void setUsToRmb(TPNumber usToRmb) {
		this.usToRmb = usToRmb;
	}
	
	/**
	 * 获取逆运算。
	 * @param tpNumber
	 * @return
	 */
	private TPNumber getDerivativeData(TPNumber tpNumber){
		// Returns a new TPNumber holding 1 / rate, so 0.8 gives 1.25. A rate within 0.000001 of
		// zero gives 1 instead of a division, so multiplying by it leaves an amount as it is.
		TPNumber inverseTPNumber = null;
		inverseTPNumber = new TPNumber();
		if (tpNumber.doubleValue > -0.000001 && tpNumber.doubleValue < 0.000001) {
			inverseTPNumber.doubleValue = 1;
		}else {
			inverseTPNumber.doubleValue = 1 / tpNumber.doubleValue;
		}
		return inverseTPNumber;
	}
	
    /**
     * 处理double小数点位数
     * @param number
     * @param max
     * @return
     */
	@SuppressWarnings("unused")
	private double setScales(double number,int max){
    	BigDecimal bd = new BigDecimal(String.valueOf(number));
               
    	if (bd.scale() > max) {
    		bd = bd.setScale(max, BigDecimal.ROUND_HALF_UP);
		}
    	
    	return bd.doubleValue();
    }
	
}
