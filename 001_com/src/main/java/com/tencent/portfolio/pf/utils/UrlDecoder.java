package com.tencent.portfolio.pf.utils;

import android.net.Uri;

/**
 * Decodes the %-escapes of a request URL ('+' stays as it is).
 */
public final class UrlDecoder {

	/** Whether the URL holds no %-escape left to decode. */
	public static boolean isDecoded(String url) {
		return url == null || url.equals(decode(url));
	}

	public static String decode(String url) {
		if (url == null) {
			return null;
		}
		return Uri.decode(url);
	}

}
