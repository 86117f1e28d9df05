/*
 * Receives login success, login failure with an error type and reason, and logout completion.
 */
package com.example.libinterfacemodule.modules.login;

public interface PortfolioLoginDelegate {
	void loginPortfolioComplete(int loginType);
	void loginPortfolioFailed(int loginType, int failErrorType, String faidReason);
	void logoutPortfolioComplete(int logoutType);
}
