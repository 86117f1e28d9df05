package com.tencent.portfolio.mygroups;

public class GroupInfoMemberInfo
{
	public String nickname;		// 用户昵称
	public String role;				// 用户角色
	public String description; // 用户描述
	public String portraitUrl; // 头像链接
	/**
	 * Compared against "1", "3", "4" and "5" by the member adapter.
	 */
	public String type;			// Data类型
	public boolean selected;//是否被选中
}
