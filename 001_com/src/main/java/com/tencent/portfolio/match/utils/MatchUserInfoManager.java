/*
 * A single enum instance stores the match token, which stays empty until setMatchToken replaces
 * it.
 */
package com.tencent.portfolio.match.utils;

public enum MatchUserInfoManager {

	INSTANCE();

	private String mMatchToken;

	private MatchUserInfoManager() {
		mMatchToken = "";
	}

	public void setMatchToken(String token) {
		mMatchToken = token;
	}

	public String getMatchToken() {
		return mMatchToken;
	}

}
