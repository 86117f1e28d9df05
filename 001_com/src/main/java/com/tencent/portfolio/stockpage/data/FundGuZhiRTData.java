/*
 * Holds two sets of figures, one named guZhi and one named jingZhi, each with TNumber values and a
 * TTime stamp. Every field is created in the constructor, and toString prints all nine in
 * declaration order, comma-separated with no trailing comma.
 */
package com.tencent.portfolio.stockpage.data;

import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;

import java.io.Serializable;

public class FundGuZhiRTData implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * guZhi set: three TNumber figures and their TTime.
	 */
	public TNumber newGuZhi;
	public TNumber guZhiZhangDie;
	public TNumber guZhiZhangDieE;
	public TTime   guZhiTime;
	
	/**
	 * jingZhi set: four TNumber figures and their TTime.
	 */
	public TNumber jingZhi;
	public TNumber totalJingZhi;
	public TNumber jingZhiZhangFu;
	public TNumber jingZhiZhangDieE;
	public TTime   jingZhiTime;
	
	public FundGuZhiRTData(){
		newGuZhi = new TNumber();
		guZhiZhangDie = new TNumber();
		guZhiZhangDieE = new TNumber();
		guZhiTime = new TTime();
		
		jingZhi = new TNumber();
		totalJingZhi = new TNumber();
		jingZhiZhangFu = new TNumber();
		jingZhiZhangDieE = new TNumber();
		jingZhiTime = new TTime();
	}
	
	@Override
	public String toString() {
		String strInfo = "newGuZhi:" + newGuZhi.toString() + "," +
			   "guZhiZhangDie:" + guZhiZhangDie.toString() + "," + 
			   "guZhiZhangDieE:" + guZhiZhangDieE.toString() + "," + 
			   "guZhiTime:" + guZhiTime.toString() + "," +
			   
			   "jingZhi:" + jingZhi.toString() + "," + 
			   "totalJingZhi:" + totalJingZhi.toString() + "," +
			   "jingZhiZhangFu:" + jingZhiZhangFu.toString() + "," +
			   "jingZhiZhangDieE:" + jingZhiZhangDieE.toString() + "," +
			   "jingZhiTime:" + jingZhiTime.toString();
		return strInfo;
	}
}
