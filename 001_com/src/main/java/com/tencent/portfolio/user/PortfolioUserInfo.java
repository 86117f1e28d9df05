/*
 * Holds the signed-in user's details for two login kinds: an mQQ* set, and an mWX* set with a
 * bound value. A single mLoginState says which kind is current. Both setters compare the incoming
 * identifier with the stored one, update the state and overwrite the secondary fields on every
 * call. Only when the identifier changed do they resync MyGroupsDataModel and send a
 * permission-guarded broadcast. All access is synchronized on the enum constant.
 */
package com.tencent.portfolio.user;

import android.content.Intent;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.mygroups.MyGroupsDataModel;

/*************************************************************************************************
 *
 *
 *   @Description:   这里保存用户登录信息: QQ登录用户信息, WX登录用户信息(Access token等),
 *   以及WX绑定的QQ用户信息。
 *
 ************************************************************************************************/
public enum PortfolioUserInfo {

    INSTANCE;

    /*
     *  保存QQ用户信息
     */
    private String mQQUin = null;
    private String mCookie = null;
    private String mQQName = null;

    /*
     *  保存微信用户信息
     */
    private String mWXOpenId = null;
    private String mWXToken = null;
    private String mWXName = null;

    /*
     *  保存当前最新绑定QQ用户信息
     */
    private String mWXBindQQ = null;

    /*
     *   最后登录来源
     */
    public static final int STATE_UNLOGIN = 0;
    public static final int STATE_QQ_LOGIN = 1;
    public static final int STATE_WX_LOGIN = 2;
    /**
     * Holds one of the three STATE_ values; both setters write it, so the last identifier change
     * usually decides it.
     */
    private int mLoginState = 0;

    /*
     *   是否为主动登出
     */
    private boolean mIntentLogout = false;

    /**
     * Receivers must hold the permission named below to get the broadcast sent when an identifier
     * changes.
     */
    public static final String USERINFO_BROADCAST_ACTION = "com.tencent.portfolio.user.action.USERINFO_CHANGED";
    public static final String USERINFO_BROADCAST_PERMISSION = "com.tencent.portfolio.permission.USERINFO_RECEIVER";

    /**
     * A null uin signs out of this kind. Passing the stored uin again changes neither state nor
     * broadcast: with "A" stored, passing "A" with a new cookie only replaces the cookie. A null
     * uin when none is stored still resets mLoginState to STATE_UNLOGIN, whatever kind was
     * current, and sends nothing.
     */
    public synchronized void setQQUserInfo(String inUin, String inCookie, String inQQName) {
        /*
         *   如果用户信息变化了就需要广播通知
         *   注意: 如果是清除用户数据的话, 也需要广播
         */
        boolean changed = false;

        if (mQQUin == null) {
            if (inUin != null) {
                mQQUin = inUin;
                mLoginState = PortfolioUserInfo.STATE_QQ_LOGIN;
                changed = true;
            } else {
                mLoginState = PortfolioUserInfo.STATE_UNLOGIN;
            }
        } else {
            if (inUin == null) {
                mQQUin = null;
                mLoginState = PortfolioUserInfo.STATE_UNLOGIN;
                changed = true;
            } else {
                if (!mQQUin.equals(inUin)) {
                    mQQUin = inUin;
                    mLoginState = PortfolioUserInfo.STATE_QQ_LOGIN;
                    changed = true;
                }
            }
        }

        // Cookie and name are replaced on every call, including with null, whether or not the uin
        // changed.
        if (inCookie != null)
            mCookie = String.valueOf(inCookie);
        else
            mCookie = null;

        if (inQQName != null)
            mQQName = String.valueOf(inQQName);
        else
            mQQName = null;

        if (changed) {
            // Runs only when the uin was set, cleared or replaced.
            MyGroupsDataModel.INSTANCE.syncLoginState();

            Intent broadcastIntent = new Intent(USERINFO_BROADCAST_ACTION);
            //SYNC LOGIN STATE.
            PConfiguration.sApplicationContext.sendBroadcast(broadcastIntent, USERINFO_BROADCAST_PERMISSION);
            QLog.dd("mygroups", "sendBroadcast::new userinfo");
        }
    }

    /**
     * Uses the same comparison as setQQUserInfo, keyed on inOpenId. A first open id after null
     * always sets STATE_WX_LOGIN. Replacing one open id with another leaves STATE_QQ_LOGIN in
     * place.
     */
    public synchronized void setWXUserInfo(String inOpenId, String inToken, String inName, String inBindQQ) {
        boolean changed = false;

        if (mWXOpenId == null) {
            if (inOpenId == null) {
                mLoginState = PortfolioUserInfo.STATE_UNLOGIN;
            } else {
                mWXOpenId = String.valueOf(inOpenId);
                mLoginState = PortfolioUserInfo.STATE_WX_LOGIN;
                changed = true;
            }
        } else {
            if (inOpenId == null) {
                mWXOpenId = null;
                mLoginState = PortfolioUserInfo.STATE_UNLOGIN;
                changed = true;
            } else {
                if (!mWXOpenId.equals(inOpenId)) {
                    mWXOpenId = String.valueOf(inOpenId);

                    /**
                     * 已是QQ登录状态时保持不变
                     */
                    if (mLoginState != PortfolioUserInfo.STATE_QQ_LOGIN)
                        mLoginState = PortfolioUserInfo.STATE_WX_LOGIN;
                    changed = true;
                }
            }
        }

        // Token, name and bound value are overwritten on every call, so the check below sees the
        // values just passed.
        if (inToken != null)
            mWXToken = String.valueOf(inToken);
        else
            mWXToken = null;

        if (inName != null)
            mWXName = String.valueOf(inName);
        else
            mWXName = null;

        if (inBindQQ != null)
            mWXBindQQ = String.valueOf(inBindQQ);
        else
            mWXBindQQ = null;

        // When the call ends in STATE_WX_LOGIN, a null inBindQQ throws after all fields are
        // written and before any sync or broadcast. For example, a first open id with inBindQQ
        // null leaves mWXOpenId set and throws. A null open id sets STATE_UNLOGIN, so sign-out
        // skips this check.
        if (mLoginState == PortfolioUserInfo.STATE_WX_LOGIN) {
            if (mWXBindQQ == null)
                throw new RuntimeException("WXLogin with BindQQ null!");
        }

        if (changed)  {
            MyGroupsDataModel.INSTANCE.syncLoginState();

            Intent broadcastIntent = new Intent(USERINFO_BROADCAST_ACTION);
            //SYNC LOGIN STATE.
            PConfiguration.sApplicationContext.sendBroadcast(broadcastIntent, USERINFO_BROADCAST_PERMISSION);
         }
    }

    /**
     * Plain flag, independent of the other fields and of mLoginState.
     */
    public synchronized void setIntentLogout(boolean inflag) {
        mIntentLogout = inflag;
    }

    public synchronized boolean isIntentLogout() {
        return mIntentLogout;
    }

    /**
     * Writes the WX name and bound value only when a uin is stored and equals inBindQQ; otherwise
     * it changes nothing. It never broadcasts. A null inName is stored as the text "null" through
     * String.valueOf.
     */
    public synchronized void bindWXUserInfoOnQQ(String inName, String inBindQQ) {
        if (mQQUin != null && inBindQQ != null) {
            if (mQQUin.equals(inBindQQ)) {
                mWXName = String.valueOf(inName);
                mWXBindQQ = String.valueOf(inBindQQ);
            }
        }
    }

    /**
     * Clears only the two fields that bindWXUserInfoOnQQ sets, leaving mWXOpenId, mWXToken and
     * mLoginState alone.
     */
    public synchronized void clearBindWXUserInfoOnQQ() {
        mWXName = null;
        mWXBindQQ = null;
    }

    /**
     * Each getter takes the same lock as the setters, so a single read never lands midway through
     * a setter.
     */
    public synchronized int getLoginState() {
        return mLoginState;
    }

    public synchronized String getQQUin() {
        return mQQUin;
    }

    public synchronized String getCookie() {
        return mCookie;
    }

    public synchronized String getQQName() {
        return mQQName;
    }

    public synchronized String getWXOpenId() {
        return mWXOpenId;
    }

    public synchronized String getWXToken() {
        return mWXToken;
    }

    public synchronized String getWXName() {
        return mWXName;
    }

    public synchronized String getWXBindQQ() {
        return mWXBindQQ;
    }

}
