/*
 * Serializable value holder for one equity-change row; CPortfolioHKRightsRequest fills its four
 * string fields from positions 0 to 3 of each row array, and the getters return them unchanged.
 */
package com.tencent.portfolio.stockdetails.hkRights;

import java.io.Serializable;

public class HKRightsItem implements Serializable{
	/** 变动时间 Update time */
	private String date;
	/** 权益拥有者 Equity owner */
    private String stockholder;
    /** 变动权益 Fluctuate equity */
    private String change;
    /** 变动股数（可能为时间段内的累计值）*/
    private String changeVol;  
    
	/**
	 * The explicit id means compatibility is checked against this value instead of a hash computed
	 * from the class.
	 */
	private static final long serialVersionUID = -5551449813677841625L;
	
	
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getStockholder() {
		return stockholder;
	}
	public void setStockholder(String stockholder) {
		this.stockholder = stockholder;
	}
	public String getChange() {
		return change;
	}
	public void setChange(String change) {
		this.change = change;
	}
	public String getChangeVol() {
		return changeVol;
	}
	public void setChangeVol(String changeVol) {
		this.changeVol = changeVol;
	}
	
	

}
