/*
 * Password check result: warningFlag starts as an empty string, while commonErrorData is not
 * created and stays null until assigned.
 */
package com.tencent.portfolio.tradehk.gfgh.data;

public class GFGHPasswordCheckData {
	public GFGHCommonErrorData commonErrorData;
	public String warningFlag;

	public GFGHPasswordCheckData() {
		this.warningFlag = "";
	}

	@Override
	public String toString() {
		return "GFGHPasswordCheckData [phoneVerifyErrorData="
				+ commonErrorData + ", warningFlag=" + warningFlag + "]";
	}

}
