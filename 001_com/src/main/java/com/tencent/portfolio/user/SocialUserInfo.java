/*
 * Holds a second, separate record of WX details plus a photo URL, with its own two-value login
 * state. setUserInfo compares identifiers the same way the PortfolioUserInfo setters do, but it
 * sends no sync or broadcast, so readers must call the getters to see changes. All members are
 * synchronized on the single enum constant.
 */
package com.tencent.portfolio.user;

/*************************************************************************************************
 *
 *
 *   @Description:   用户微信社交信息
 *
 ************************************************************************************************/
public enum SocialUserInfo {

	INSTANCE;

	/*
	 *  保存微信用户信息
	 */
    private String mWXOpenId = null;
    private String mWXToken = null;
    private String mWXName = null;
    private String mWXPhotoUrl = null;

    /*
     *   最后登录来源
     */
    public static final int STATE_LOGOUT = 0;
    public static final int STATE_LOGIN = 1;
    private int mLoginState = 0;

    /**
     * A null inOpenId signs out, and a first or different non-null id sets STATE_LOGIN. Repeating
     * the stored id changes only the other fields: the same id with a new token just replaces the
     * token.
     */
    public synchronized void setUserInfo(String inOpenId, String inToken, String inName, String inPhotoUrl) {
        boolean changed = false;
        
        /*
         *   openid为空时表示需要登出
         */
        if (mWXOpenId == null) {
            if (inOpenId == null) {
                mLoginState = SocialUserInfo.STATE_LOGOUT;
            } else {
                mWXOpenId = String.valueOf(inOpenId);
                mLoginState = SocialUserInfo.STATE_LOGIN;
                changed = true;
            }
        } else {
            if (inOpenId == null) {
                mWXOpenId = null;
                mLoginState = SocialUserInfo.STATE_LOGOUT;
                changed = true;
            } else {
                if (!mWXOpenId.equals(inOpenId)) {
                    mWXOpenId = String.valueOf(inOpenId);
                    mLoginState = SocialUserInfo.STATE_LOGIN;
                    changed = true;
                }
            }
        }

        // Token, name and photo URL are overwritten on every call, even when the id is unchanged,
        // so passing null clears them.
        if (inToken != null)
            mWXToken = String.valueOf(inToken);
        else
            mWXToken = null;

        if (inName != null)
            mWXName = String.valueOf(inName);
        else
            mWXName = null;
        
        if (inPhotoUrl != null)
        	mWXPhotoUrl = String.valueOf(inPhotoUrl);
        else
        	mWXPhotoUrl = null;
    }

    /**
     * Returns STATE_LOGIN exactly when mWXOpenId is non-null, which holds after every setUserInfo
     * call and in the initial state.
     */
    public synchronized int getLoginState() {
        return mLoginState;
    }

    public synchronized String getwxOpenId() {
        return mWXOpenId;
    }

    public synchronized String getWXToken() {
        return mWXToken;
    }

    public synchronized String getWXName() {
        return mWXName;
    }
    
    public synchronized String getPhotoUrl() {
    	return mWXPhotoUrl;
    }
}
