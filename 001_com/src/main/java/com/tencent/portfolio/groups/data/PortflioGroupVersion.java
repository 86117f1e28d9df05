package com.tencent.portfolio.groups.data;

/**
 * Both versions are strings that default to "0", not numeric fields.
 */
public class PortflioGroupVersion {
	/**分组的版本号**/
	public String groupsVersion = "0";
	/**分组中股票的版本号**/
	public String stocksVersion = "0";
}
