/*
 * Defines error codes for ad loading and reporting, extending com.tencent.ads.view.ErrorCode with
 * numbered constants and an instance form that carries one code and message. The codes 401 to 912
 * each have a paired _MSG text, while the codes from 940 on have none. An instance's getCode and
 * getMsg return exactly the values given to its constructor.
 */
package com.tencent.tads.report;

public class ErrorCode extends com.tencent.ads.view.ErrorCode {

	public final static int EC401 = 401;
	public final static String EC401_MSG = "md5 does not match.";

	public final static int EC402 = 402;
	public final static String EC402_MSG = "parse xml document failed!";
	
	public final static int EC403 = 403;
	public final static String EC403_MSG = "timeout for read config file from server.";
	
	public final static int EC900 = 900;
	public final static String EC900_MSG = "no ad loc";

	public final static int EC901 = 901;
	public final static String EC901_MSG = "no oid arrays";

	@Deprecated
	public final static int EC902 = 902;
	@Deprecated
	public final static String EC902_MSG = "empty order";

	public final static int EC903 = 903;
	public final static String EC903_MSG = "freq limit";

	public final static int EC904 = 904;
	public final static String EC904_MSG = "splash no image file";

	@Deprecated
	public final static int EC905 = 905;
	@Deprecated
	public final static String EC905_MSG = "only pv, not exposure";

	@Deprecated
	public final static int EC906 = 906;
	@Deprecated
	public final static String EC906_MSG = "exposure without fodder";

	public final static int EC907 = 907;
	public final static String EC907_MSG = "ad is closed";

	public final static int EC908 = 908;
	public final static String EC908_MSG = "user dislike resource";

	public final static int EC909 = 909;
	public final static String EC909_MSG = "lview request failed";

	public final static int EC910 = 910;
	public final static String EC910_MSG = "lview parse failed";

	public final static int EC911 = 911;
	public final static String EC911_MSG = "no ad due to content control";

	public final static int EC912 = 912;
	public final static String EC912_MSG = "no ad-placeholder on page";

	/**
	 * No message text is defined for this group or for any of the codes after it.
	 */
	public final static int EC940 = 940;
	public final static int EC941 = 941;
	public final static int EC942 = 942;

	public final static int EC950 = 950;
	public final static int EC951 = 951;
	public final static int EC952 = 952;
	public final static int EC953 = 953;
	public final static int EC954 = 954;
	public final static int EC955 = 955;
	public final static int EC956 = 956;

	public final static int EC960 = 960;
	public final static int EC961 = 961;
	public final static int EC962 = 962;
	public final static int EC963 = 963;
	public final static int EC964 = 964;
	public final static int EC965 = 965;
	
	public final static int EC997 = 997;
	public final static int EC998 = 998;

	public final static int EC999 = 999;

	/**
	 * An instance built with the no-argument constructor reports code 0 and an empty message.
	 */
	private int code = 0;
	private String msg = "";

	public ErrorCode() {
	}

	/**
	 * The values are stored as given and returned by the overriding getCode and getMsg below.
	 */
	public ErrorCode(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	@Override
	public int getCode() {
		return code;
	}

	@Override
	public String getMsg() {
		return msg;
	}
}
