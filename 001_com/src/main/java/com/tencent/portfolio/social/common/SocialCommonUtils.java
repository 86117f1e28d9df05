/*
 * Static helpers for the social feature: one folds two follow flags into a follow-state code, and
 * the other fills a new SocialUserData from the login component's current user.
 */
package com.tencent.portfolio.social.common;

import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.social.data.SocialUserData;

/**
 * 股学项目通用工具类
 *
 */

public class SocialCommonUtils {

	/**
	 * 根据用户是否已关注和是否在我的粉丝列表中，综合计算出用户的关注状态<br>
	 * 0：未关注；1：已关注；2：互相关注
	 * @param isFollowed	已关注
	 * @param isFans		在我的粉丝列表中
	 * @return 关注状态
	 */
	public static int computeFollowState(boolean isFollowed,boolean isFans){
		// Being a fan matters only when isFollowed is true: (true, true) gives 2, (true, false)
		// gives 1, and both (false, true) and (false, false) give 0.
		int state = 0;
		if( isFans ){
			if( isFollowed )
				state = 2;//互相关注
			else
				state = 0;//未关注
		}
		else{
			if( isFollowed )
				state = 1;//已关注
			else
				state = 0;//未关注
		}
		return state;
	}

	/**
	 * 获取当前登录用户的数据
	 * @return 当前登录用户的数据
     */
	public static SocialUserData getLoginUserData() {
		SocialUserData usrData = new SocialUserData();
		PortfolioLogin qlogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
		usrData.mUserID = qlogin.getUserUIN();
		usrData.mUserName = qlogin.getUserName();
		usrData.mUserImageLink = qlogin.getPortraitUrl(1539);
		usrData.mUserType = qlogin.getUserType();
		usrData.mUserDesc = qlogin.getSocialDesc();
		return usrData;
	}
}
