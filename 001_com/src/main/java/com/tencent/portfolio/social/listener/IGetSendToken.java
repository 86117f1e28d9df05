/*
 * Callback for a send token; success carries a success flag, an address, a token, a uin and a
 * result message.
 */
package com.tencent.portfolio.social.listener;

public interface IGetSendToken {
	 void requestSendTokenComplete(boolean isSuccess, String address, String token,String uin,String resultMsg,boolean isNewSession);
	 void requestSendTokenFailed(int errCode, int reqCode, boolean isNewSession);
}
