/*
 * Serializable medal record holding an id, name, icon link, condition and time obtained, plus
 * static medal-type string keys.
 */
package com.tencent.portfolio.social.data;

import java.io.Serializable;

public class UserMedal implements Serializable, Cloneable {

	// 勋章ID
	public String mUserMedalID;
	// 勋章名
	public String mUserMedalName;
	// 勋章图标链接
	public String mUserMedalLink;
	// 勋章获取条件
	public String mUserMedalCondition;
	// 获得该勋章的时间
	public String mUserMedalOwnTime;
	
	public static String MEDAL_TYPE_HIT_IT = "activity_1";
	public static String MEDAL_TYPE_ARTICLE = "article_1";
	public static String MEDAL_TYPE_LIVE_HOST = "live_1";
	public static String MEDAL_TYPE_OWN_MORE_FANS = "fans_1";
	
	/**
	 * Copies all five fields from the given medal into this one. Despite its name it returns
	 * nothing and creates no new object, and the string references are shared.
	 */
	public void clone(UserMedal medalClone)
	{
		mUserMedalID = medalClone.mUserMedalID;
		mUserMedalName = medalClone.mUserMedalName;
		mUserMedalLink = medalClone.mUserMedalLink;
		mUserMedalCondition = medalClone.mUserMedalCondition;
		mUserMedalOwnTime = medalClone.mUserMedalOwnTime;
	}
}
