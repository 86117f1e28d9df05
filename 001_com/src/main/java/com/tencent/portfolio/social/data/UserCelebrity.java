/*
 * Holds one celebrity-list entry: the user's profile data, the influence text, whether the current
 * user follows them, and their category id and type.
 */
package com.tencent.portfolio.social.data;

import java.io.Serializable;

/**
 *
 * 对应名人榜请求返回的data里的user_list中的item数据
 *
 */

public class UserCelebrity implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public SocialUserData mUserData = new SocialUserData();
	public String        mInfluence;	//影响力
	public boolean 		mIsFollowed;//是否已经关注
	public String 		mCatID;		//分类id
	public String		mCatType;	//分类类型
}
