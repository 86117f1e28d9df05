package com.tencent.portfolio.groups.data;

import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

import java.util.ArrayList;

/**
 * Limits are held as strings, each defaulting to "200".
 */
public class MyAllGroupsData {

	/**用户id**/
	public String uin;

	/**分组数量限制,现在是200**/
	public String groupLimit = "200";

	/**股票数量限制,现在是200**/
	public String stockLimit = "200";

	/**用户自选版本**/
	public PortflioGroupVersion version = new PortflioGroupVersion();

	/**用户自选分组**/
	public ArrayList<PortfolioGroupData> groupList = new ArrayList<>();
	
	public ArrayList<PortfolioGroupData> pendingGroupList = new ArrayList<>();
}
