package com.tencent.portfolio.publicService.Login.Imp;

/**
 * Callbacks for portfolio login and logout results, carrying the login type or error code.
 */
public interface PortfolioLoginDelegate {
	void logoutPortfolioComplete(int loginType);
	void loginPortfolioComplete(int errorCode);
	void loginPortfolioFailed(int loginType, int errorCode, String loginResultMsg);
	/** The user left the QQ or WeChat sign-in without a result. */
	default void loginPortfolioCancel() {
	}
}
