/*
 * Plain holder for one user's group response: own groups, followed groups, a pending list, their
 * versions and per-kind return codes. The limits are strings defaulting to "200", and every list
 * starts empty, so none is null unless reassigned.
 */
package com.tencent.portfolio.groups.data;

import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

import java.util.ArrayList;

public class MyAllGroupsData {

	/**用户id**/
	public String uin;

	/**分组数量限制,现在是200**/
	public String groupLimit = "200";

	/**股票数量限制,现在是200**/
	public String stockLimit = "200";

	/**请求时的用户id，用来核对返回属于当前用户**/
	public String mSignature;

	/**自建分组和关注分组各自的返回码**/
	public String mOwnGroupRetCode;
	public String mFollowGroupRetCode;

	/**用户自选版本**/
	public PortflioGroupVersion version = new PortflioGroupVersion();

	/**用户自选分组**/
	public ArrayList<PortfolioGroupData> groupList = new ArrayList<>();
	
	/**关注的分组**/
	public ArrayList<PortfolioGroupData> mFollowGroupList = new ArrayList<>();

	public ArrayList<PortfolioGroupData> pendingGroupList = new ArrayList<>();

	/** The signed-in user's avatar, as MockHttpProvider fills it. */
	public String avatarUrl;
}
