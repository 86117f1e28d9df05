/*
 * Pairs a social user with a score and a ranking position, both starting at zero.
 */
package com.tencent.portfolio.social.data;

import java.io.Serializable;

// 个人得分排行
public class UserSightRanking implements Serializable {
	private static final long serialVersionUID = 1L;
	public SocialUserData mUserData = new SocialUserData();
	public int mScore = 0;
	public int mRanking = 0;

	public UserSightRanking() {}
}
