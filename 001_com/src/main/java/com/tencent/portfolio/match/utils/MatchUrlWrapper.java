/*
 * Passes URLs through unchanged and supplies no extra request headers, returning null for them.
 */
package com.tencent.portfolio.match.utils;

import java.util.Hashtable;

public class MatchUrlWrapper {
	public static String wrapUrl(String url) {
		return url;
	}

	public static Hashtable<String, String> getHeaders() {
		return null;
	}
}
