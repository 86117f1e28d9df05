/*
 * Serializable value holder for one repo record: its date, volume and average price, each kept as
 * the raw string passed to its setter, with no parsing or checks.
 */
package com.tencent.portfolio.stockdetails.hkRights;

import java.io.Serializable;

public class HKRepoItem implements Serializable{
	
	/**
	 * The explicit id fixes the value that serialization compatibility is checked against.
	 */
	private static final long serialVersionUID = 1311058507737961997L;
	private String repoDate;
	private String repoVol;
	private String repoAvgPrice;
	public String getRepoDate() {
		return repoDate;
	}
	public void setRepoDate(String repoDate) {
		this.repoDate = repoDate;
	}
	public String getRepoVol() {
		return repoVol;
	}
	public void setRepoVol(String repoVol) {
		this.repoVol = repoVol;
	}
	public String getRepoAvgPrice() {
		return repoAvgPrice;
	}
	public void setRepoAvgPrice(String repoAvgPrice) {
		this.repoAvgPrice = repoAvgPrice;
	}
	
}
