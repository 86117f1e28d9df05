/*
 * Return code, error number and error text of a GFGH call, each starting as an empty string rather
 * than null.
 */
package com.tencent.portfolio.tradehk.gfgh.data;

public class GFGHCommonErrorData {
	public String returnCode;
	public String errorNo;
	public String errorInfo;
	
	public GFGHCommonErrorData() {
		returnCode = "";
		errorNo = "";
		errorInfo = "";
	}
	
	@Override
	public String toString() {
		return "GFGHCommonErrorData [mReturnCode=" + returnCode + ", mErrorNo="
				+ errorNo + ", mErrorInfo=" + errorInfo + "]";
	}
}
