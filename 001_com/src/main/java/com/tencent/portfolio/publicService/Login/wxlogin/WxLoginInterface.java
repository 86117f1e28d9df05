package com.tencent.portfolio.publicservice.login.wxlogin;

/**
 * At most one listener is held by WXLoginManager at a time.
 */
public interface WxLoginInterface
{
	/**
	 * 微信登录成功回调
	 * */
	void wxLoginSuccess();

	/**
	 * 微信登录失败回调
	 * @param aErrorCode 错误码    -1.数据错误或登录注销中   -2.微信授权失败   -3.恢复帐号失败   其余为请求失败的错误码
	 * */
	void wxLoginFail(int aErrorCode, String errorMsg);

}
