/*
 * Holds one ranked row, with every field kept as the string from the response, and formats those
 * strings for display. The change percent gets a sign and a percent sign, the turnover rate a
 * percent sign, and volume and amount are scaled to units of 10^4 or 10^8 with one decimal. Name
 * and code live in the inherited BaseStockData fields, so an item can be handed on wherever a
 * BaseStockData is expected.
 */
package com.tencent.portfolio.stockdetails.zdb;

import com.tencent.portfolio.common.data.BaseStockData;

import java.io.Serializable;
import java.util.Locale;

public class StockZDBListItem extends BaseStockData implements Serializable {
	
	/**
	 * Return values of getStockZDFItemNumStatus; the adapter maps them to the neutral, rise and
	 * fall colours.
	 */
	public static final int STOCKZDF_IS_DEFAULE_NUM = 0;
	public static final int STOCKZDF_IS_POSITIVE_NUM = 1;
	public static final int STOCKZDF_IS_NEGATIVE_NUM = 2;

	private static final long serialVersionUID = 123L;
	private String mStockPrice="";
	private String mStockZDF="";
	private String mStockHSL="";
	private String mStockCJL="";
	private String mStockCJE="";

	
	public void setStockHSL(String mStockHSL) {
		this.mStockHSL = mStockHSL;
	}

	public String getStockName() {
		return mStockName;
	}

	public void setStockName(String mStockName) {
		this.mStockName = mStockName;
	}

	public String getStockCode() {
		// Rows display the code in format 11, while the adapter uses format 12 for URLs and
		// reports.
		return mStockCode.toString(11);
	}

	public void setStockCode(String mStockCode) {
		this.mStockCode.setStockCode(mStockCode);
	}

	public String getStockPrice() {
		return mStockPrice;
	}

	public void setStockPrice(String mStockPrice) {
		this.mStockPrice = mStockPrice;
	}
	
	/**
	 * A null or empty change counts as 0. For example, "-1.25" gives 2 and "0.00" gives 0. A
	 * non-numeric string throws NumberFormatException from Double.valueOf.
	 */
	public int getStockZDFItemNumStatus(){
		int ret = 0;
		if(mStockZDF == null || mStockZDF.length() == 0){
			return 0;
		}
		if(Double.valueOf(mStockZDF) > 0){
			ret = STOCKZDF_IS_POSITIVE_NUM;
		}else{
			if(Double.valueOf(mStockZDF) == 0){
				ret = STOCKZDF_IS_DEFAULE_NUM;
			}else{
				ret =STOCKZDF_IS_NEGATIVE_NUM;
			}
		}
		return ret;
	}

	/**
	 * For example, "1.25" becomes "+1.25%", "-0.5" becomes "-0.5%" and "0" becomes "0%". A null or
	 * empty value returns null rather than an empty string.
	 */
	public String getStockZDF() {
		String mStockZDFStr = "";
		if (mStockZDF == null || mStockZDF.length() == 0) {
			return null;
		}
		if (Double.valueOf(mStockZDF) > 0) {
			mStockZDFStr = "+" + mStockZDF + "%";
		} else {
			mStockZDFStr = mStockZDF + "%";
		}
		return mStockZDFStr;
	}

	public void setStockZDF(String mStockZDF) {
		this.mStockZDF = mStockZDF;
	}
	
	public String getStockHLS() {
		String mStockHLSStr;
		// The rate is not checked, so an empty rate gives just "%".
		mStockHLSStr = mStockHSL + "%";
		return mStockHLSStr;
	}
	
	public String getStockCJL() {
		if (mStockCJL == null || mStockCJL.length() == 0) {
			return "";
		}
		return changeCJLUnit(Double.valueOf(mStockCJL));
	}

	public void setStockCJL(String mStockCJL) {
		this.mStockCJL = mStockCJL;
	}
	
	public String getStockCJE() {
		if (mStockCJE == null || mStockCJE.length() == 0) {
			return "";
		}
		return changeCJLUnit(Double.valueOf(mStockCJE));
	}

	public void setStockCJE(String mStockCJE) {
		this.mStockCJE = mStockCJE;
	}

	/**
	 * For example, 123456789 / 10^8 = 1.23 gives "1.2亿", 56789 gives "5.7万", and 9999 gives
	 * "9999.0" with no unit. Locale.US keeps the dot as the decimal separator.
	 */
	private String changeCJLUnit(Double d) {
		String unit = "";
		Double result = d;
		if (result >= 100000000) {
			result = result / 100000000;
			unit = "亿";
		} else if (result >= 10000) {
			result = result / 10000;
			unit = "万";
		}
		return String.format(Locale.US, "%.1f%s", result, unit);
	}

}
