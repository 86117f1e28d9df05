/*
 * Contact entry for one client: a client id and three contact strings named as encrypted values,
 * all null after the empty constructor; GFGHDeviceListResultData keeps a list of these.
 */
package com.tencent.portfolio.tradehk.gfgh.data;

public class GFGHPhoneData {
	public String clientId;
	public String mobiletelEncrypt;
	public String phonecodeEncrypt;
	public String emailEncrypt;

	public GFGHPhoneData() {

	}

	@Override
	public String toString() {
		return "GFGHPhoneData [clientId=" + clientId + ", mobiletelEncrypt="
				+ mobiletelEncrypt + ", phonecodeEncrypt=" + phonecodeEncrypt
				+ ", emailEncrypt=" + emailEncrypt + "]";
	}

}
