/*
 * Password validity result whose six date and day fields all start as empty strings, not null; the
 * constructor does not create commonErrorData, so it stays null until assigned.
 */
package com.tencent.portfolio.tradehk.gfgh.data;

public class GFGHPasswordValidData {
	public GFGHCommonErrorData commonErrorData;
	public String warningDays;
	public String expiryDays;
	public String expiryDate;
	public String warningFlag;
	public String warningDate;
	public String currDate;

	public GFGHPasswordValidData() {
		this.warningDays = "";
		this.expiryDays = "";
		this.expiryDate = "";
		this.warningFlag = "";
		this.warningDate = "";
		this.currDate = "";
	}


	@Override
	public String toString() {
		// The labels use underscore names such as warning_days rather than the field names.
		return "GFGHPasswordValidData [phoneVerifyErrorData="
				+ commonErrorData + ", warning_days=" + warningDays
				+ ", expiry_days=" + expiryDays + ", expiry_date=" + expiryDate
				+ ", warning_flag=" + warningFlag + ", warning_date="
				+ warningDate + ", curr_date=" + currDate + "]";
	}

}
