/*
 * A serializable record of one homepage medal: id, name, condition, icon URL and date owned, all
 * stored as strings.
 */
package com.tencent.portfolio.social.data;

import java.io.Serializable;

/**
 * 个人中心勋章信息
 * 
 */
public class HomePageMedalInfo implements Serializable {
		
	private static final long serialVersionUID = 1L;
	
	public String mMedalId;
	public String mMedalName;
	public String mMedalCondition;
	public String mMedalUrl;	// 图标URL
	public String mOwnDate;	// 拥有时间
	
}
