/*
 * Holds the logged-in user as either a QQ login (type 2) or a WeChat login (type 6), and it is
 * Serializable so it can be stored and restored whole. The copy methods setQQUser and setWXUser
 * switch the kind and clear the other kind's login id and token, while most single-field setters
 * also switch mUserType to their own kind. WeChat profile data lives in a nested WXUserInfo that
 * several getters read, returning null or 0 when it is absent. getSocialUserData turns the WeChat
 * fields into a SocialUserData.
 */
package com.tencent.portfolio.login.data;

import com.tencent.portfolio.social.data.SocialUserData;

import java.io.Serializable;

public class UserInfo implements Serializable{
	
	public static final int USER_TYPE_QQ = 2;
	public static final int USER_TYPE_WX = 6;

	/**
	 * Fixed, so stored instances still deserialize after compatible changes to this class.
	 */
	private static final long serialVersionUID = -542165340460460207L;

	private int mUserType;//USER_TYPE_QQ=2  USER_TYPE_WX=6
	private String mUserQQCookie;
	private String mUserQQUin;
	private String mQQUserName;
	private String mQQImgUrl;
	private String mQQOpenId;
	QQUserInfo mQQUserInfo;
	
	
	private String mUserWXToken;
	private String mUserWXRefreshToken;
	private String mUserWXOpenID;
	WXUserInfo mWXUserInfo;
	
	private String mWXUserName; // 微信昵称
	private boolean isUserBindQQ;

	/**
	 * Copies the QQ uin, cookie, name, image URL and open id from the argument and clears the
	 * WeChat open id and token; a null argument resets instead.
	 */
	public void setQQUser(UserInfo qqUserInfo)
	{
		if (qqUserInfo==null) {
			reset();
			return;
		}
		mUserType = UserInfo.USER_TYPE_QQ;
		mUserQQUin = qqUserInfo.mUserQQUin;
		mUserQQCookie = qqUserInfo.mUserQQCookie;
		mUserWXOpenID = null;
		mUserWXToken = null;
		mQQUserName = qqUserInfo.mQQUserName;
		mQQImgUrl = qqUserInfo.mQQImgUrl;
		mQQOpenId = qqUserInfo.mQQOpenId;
	}
	
	/**
	 * Keeps the source's QQ uin, clears the QQ cookie, and stores a new WXUserInfo that clone
	 * fills from the source's nested info.
	 */
	public void setWXUser(UserInfo wxUserInfo)
	{
		if (wxUserInfo==null) {
			reset();
			return;
		}
		mUserType = UserInfo.USER_TYPE_WX;
		mUserWXOpenID = wxUserInfo.mUserWXOpenID;
		mUserWXToken = wxUserInfo.mUserWXToken;
		mUserQQUin = wxUserInfo.mUserQQUin;
		mUserQQCookie = null;
		mUserWXRefreshToken = wxUserInfo.mUserWXRefreshToken;
		this.mWXUserInfo = new WXUserInfo();
		this.mWXUserInfo.clone(wxUserInfo.mWXUserInfo);
	}
		
	public void setWXUserInfo(WXUserInfo mUserInfo)
	{
		this.mUserType = UserInfo.USER_TYPE_WX;
		this.mWXUserInfo = mUserInfo;
	}
	
	public void setWXUserOpenId(String mUserOpenId)
	{
		this.mUserType = UserInfo.USER_TYPE_WX;
		this.mUserWXOpenID = mUserOpenId;
	}
	
	public void setWXUserToken(String mUserToken)
	{
		this.mUserType = UserInfo.USER_TYPE_WX;
		this.mUserWXToken = mUserToken;
	}
	
	/**
	 * Unlike the other WeChat setters, this one leaves mUserType unchanged.
	 */
	public void setWXRefreshToken(String mUserRefreshToken)
	{
		this.mUserWXRefreshToken = mUserRefreshToken;
	}
	
	/**
	 * Writes into the nested WXUserInfo, so setWXUserInfo or setWXUser must have set it first.
	 */
	public void setWXUserBindQQ(String QQ)
	{
		this.mUserType = UserInfo.USER_TYPE_WX;
		this.mWXUserInfo.mUserQQ = QQ;
	}
	
	public void setWXUserQQtype(String QQType)
	{
		this.mUserType = UserInfo.USER_TYPE_WX;
		this.mWXUserInfo.mUserQQType = QQType;
	}
	
	public void setQQUserInfo(QQUserInfo mUserInfo)
	{
		this.mUserType = UserInfo.USER_TYPE_QQ;
		this.mQQUserInfo = mUserInfo;
	}
	
	public void setQQUserUin(String mUin)
	{
		this.mUserType = UserInfo.USER_TYPE_QQ;
		this.mUserQQUin = mUin;
	}
	
	public void setQQUserCookie(String mCookie)
	{
		this.mUserType = UserInfo.USER_TYPE_QQ;
		this.mUserQQCookie = mCookie;
	}
	
	public void setQQUserName(String mUserName)
	{
		this.mUserType = UserInfo.USER_TYPE_QQ;
		this.mQQUserName = mUserName;
	}
	
	public void setQQUserImgUrl(String mImgUrl)
	{
		this.mUserType = UserInfo.USER_TYPE_QQ;
		this.mQQImgUrl = mImgUrl;
	}
	
	public void setQQOpenId(String openId)
	{
		this.mUserType = UserInfo.USER_TYPE_QQ;
		this.mQQOpenId = openId;
	}
	
	public int getUserType()
	{
		return mUserType;
	}
	
	/**
	 * Falls back to the QQ number bound to the WeChat account when no QQ uin is stored; it returns
	 * null only if both are missing.
	 */
	public String getQQUserUIN()
	{
		if (mUserQQUin == null)
		{
			if(mWXUserInfo != null){
				return mWXUserInfo.mUserQQ;
			}
		}
		return mUserQQUin;
	}
	
	public String getQQUserCookie()
	{
		return mUserQQCookie;
	}
	
	public String getQQUserName()
	{
		return mQQUserName;
	}	
	
	public String getQQUserImgUrl()
	{
		return mQQImgUrl;
	}	
	
	public String getQQOpenId()
	{
		return mQQOpenId;
	}
	
	public String getWXUserOpenID()
	{
		return mUserWXOpenID;
	}
	
	public String getWXUserToken()
	{
		return mUserWXToken;
	}
	
	public String getWXUserRefreshToken()
	{
		return mUserWXRefreshToken;
	}
	
	public String getWXUserBindQQ()
	{
		return (null!=mWXUserInfo)?mWXUserInfo.mUserQQ:null;
	}
	
	public String getWXUserQQtype()
	{
		return (null!=mWXUserInfo)?mWXUserInfo.mUserQQType:null;
	}
	
	public String getWXUserName()
	{
		return (null!=mWXUserInfo)?mWXUserInfo.mUserName:null;
	}
	
	public String getWXUserImage()
	{
		return (null!=mWXUserInfo)?mWXUserInfo.mUserImageLink:null;
	}
	
	public String getWXUserSex()
	{
		return (null!=mWXUserInfo)?mWXUserInfo.mSex:null;
	}

	public int getWXUserSocialType(){
		// Returns 0 when there is no WeChat info.
		return (null!=mWXUserInfo)?mWXUserInfo.mUserSocialType:0;
	}
	public String getWXUserSocialDesc(){
		return (null!=mWXUserInfo)?mWXUserInfo.mUserSocialDesc:null;
	}

	/**
	 * Each field comes from a WeChat getter, so a QQ user yields null fields and type 0.
	 */
	public SocialUserData getSocialUserData(){
		SocialUserData userdata = new SocialUserData();

		userdata.mUserID = this.getWXUserOpenID();
		userdata.mUserName = this.getWXUserName();
		userdata.mUserImageLink = this.getWXUserImage();
		userdata.mUserType = this.getWXUserSocialType();
		userdata.mUserDesc = this.getWXUserSocialDesc();

		return userdata;
	}
	
	/**
	 * Clears login ids, tokens and the nested infos; mUserType, the QQ name, image URL and open
	 * id, the WeChat refresh token, the stored WeChat name and the bind flag keep their values.
	 */
	private void reset()
	{
		mUserQQUin = null;
		mUserQQCookie = null;
		mUserWXOpenID = null;
		mUserWXToken = null;
		mWXUserInfo = null;
		mQQUserInfo = null;
	}

	public boolean isUserBindQQ() {
		return isUserBindQQ;
	}

	public void setUserBindQQ(boolean userBindQQ) {
		this.isUserBindQQ = userBindQQ;
	}
	
	/**
	 * Returns the separately stored name from setMyWXUserName, not the nickname in the nested
	 * WXUserInfo that getWXUserName reads.
	 */
	public String getMyWXUserName() {
		return mWXUserName;
	}

	public void setMyWXUserName(String myUserName) {
		this.mWXUserName = myUserName;
	}

}
