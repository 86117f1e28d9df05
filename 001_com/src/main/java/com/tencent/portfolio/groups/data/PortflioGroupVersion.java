/*
 * Two version strings, for own and followed groups, both starting at "0" until assigned.
 */
package com.tencent.portfolio.groups.data;

public class PortflioGroupVersion {
	/**自建分组的版本号**/
	public String myGroupVersion = "0";
	/**关注分组的版本号**/
	public String followGroupVersion = "0";
}
