/*
 * Links a group id to its creator's name, open id and avatar URL; lists of these are stored to a
 * file, so serialVersionUID must stay fixed for stored data to load back.
 */
package com.tencent.portfolio.groups.share.data;

import java.io.Serializable;

public class GroupCreatorInfo implements Serializable{
	static final long serialVersionUID = 1565412316202l;

	public String mGroupId;
	public String mUserName;
	public String mUserOpenID;
	public String mUserImgUrl;

	@Override
	public String toString() {
		return "mGroupId=" + mGroupId + "-mUserName=" + mUserName + "-mUserOpenID=" + mUserOpenID +"-mUserImgUrl=" + mUserImgUrl;
	}
}
