/*
 * Phone verification result: the two result fields start as empty strings, commonErrorData stays
 * null until assigned, and toString prints all three.
 */
package com.tencent.portfolio.tradehk.gfgh.data;

public class GFGHPhoneVerifyResultData {
	public GFGHCommonErrorData commonErrorData;
	/**
	 * resultErrorNo and resultErrorInfo are package-private, so code outside this package sees
	 * them only through toString.
	 */
	String resultErrorNo;
	String resultErrorInfo;

	public GFGHPhoneVerifyResultData() {
		this.resultErrorNo = "";
		this.resultErrorInfo = "";
	}

	@Override
	public String toString() {
		return "GFGHPhoneVerifyResultData [phoneVerifyErrorData="
				+ commonErrorData + ", resultErrorNo=" + resultErrorNo
				+ ", resultErrorInfo=" + resultErrorInfo + "]";
	}

}
