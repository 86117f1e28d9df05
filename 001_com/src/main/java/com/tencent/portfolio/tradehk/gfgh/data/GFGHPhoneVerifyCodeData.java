/*
 * Verification-code result pairing an error block with a PhoneVerifyCode; the empty constructor
 * creates neither, so both fields are null until assigned.
 */
package com.tencent.portfolio.tradehk.gfgh.data;

public class GFGHPhoneVerifyCodeData {
	public GFGHCommonErrorData commonErrorData;
	public PhoneVerifyCode phoneVerifyCode;

	public GFGHPhoneVerifyCodeData() {

	}

	@Override
	public String toString() {
		return "GFGHPhoneVerifyCodeData [phoneVerifyErrorData="
				+ commonErrorData + ", phoneVerifyCode=" + phoneVerifyCode
				+ "]";
	}

}
