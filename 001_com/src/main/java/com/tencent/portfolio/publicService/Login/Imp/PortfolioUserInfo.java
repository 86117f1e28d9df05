/*
 * Holds the signed-in user's LoginUserInfo as a process-wide singleton. It loads the record from a
 * serialized file when the enum is first used and hands the loaded value to both QQLoginManager
 * and WXLoginManager. Login code merges WX or QQ data in through the package-private setters,
 * which change memory only; the file is written by savePortfolioUserInfo and deleted by
 * clearPortfolioUserInfo. Getters read under the instance lock and turn a missing record into
 * defaults. Two weak-reference lists, each guarded by its own lock, hold the login-state and token
 * listeners that the notice methods call.
 */
package com.tencent.portfolio.publicService.Login.Imp;

import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.example.libinterfacemodule.modules.login.PortfolioUserTokenListerner;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.utils.TPPreferenceUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public enum PortfolioUserInfo {
    INSTANCE;

    public static final String TAG = "LoginRequestConstantPortfolioUserInfo";
    /**
     * The current record, or null when no one is logged in. isLogin is just a null test on it, and
     * the getters fall back to defaults when it is null.
     */
    private LoginUserInfo mLoginUserInfo;
    /**
     * Returned by getUserUIN in place of a missing or empty openid.
     */
    private final String mUnLoginUin = "10000";

    /**
     * Runs once, when INSTANCE is first touched, so the file read in init happens on whichever
     * thread uses the singleton first.
     */
    private PortfolioUserInfo() {
        QLog.d("diana_login", "登录数据开始初始化");
        init();
    }

    private static final String FILE_FOR_PORTFOLIO_USERINFO = "portfolio_loginuserinfo_1.d";
    /**
     * Listeners are held weakly. A caller must keep its own strong reference, or the listener can
     * be collected and is then skipped when notifying.
     */
    private final List<WeakReference<PortfolioLoginStateListener>>
            mStateListenerKeeper = new ArrayList<>(16);

    private final List<WeakReference<PortfolioUserTokenListerner>>
            mTokenListenerKeeper = new ArrayList<>(16);

    ///////////////////////回调相关///////

    public boolean addOnPortfolioLoginStateChangedListener(PortfolioLoginStateListener listener) {
        // Locks the list itself rather than the instance, so listener changes do not wait on the
        // login-data methods. Duplicates are not checked: adding the same listener twice stores
        // two references, and it is called twice per change.
        synchronized (mStateListenerKeeper) {
            if (listener == null) {
                return false;
            }
            WeakReference<PortfolioLoginStateListener> weakReference = new WeakReference<>(listener);
            return mStateListenerKeeper.add(weakReference);
        }
    }

    public boolean removeOnPortfolioLoginStateChangedListener(PortfolioLoginStateListener listener) {
        synchronized (mStateListenerKeeper) {
            int count = mStateListenerKeeper.size();
            // Walking backwards keeps indices valid while removing. Every entry holding this
            // listener is removed, and the method returns true even when none matched.
            for (int i = count - 1; i >= 0; i--) {
                PortfolioLoginStateListener li1 = mStateListenerKeeper.get(i).get();
                if (li1 != null && li1 == listener) {
                    mStateListenerKeeper.remove(i);
                }
            }
            return true;
        }
    }

    /**
     * Same rules as the state-listener add: null is refused, duplicates are kept, and the listener
     * is stored weakly.
     */
    public boolean addOnPortfolioTokenListener(PortfolioUserTokenListerner listerner) {
        synchronized (mTokenListenerKeeper) {
            if (listerner == null) {
                return false;
            }
            WeakReference<PortfolioUserTokenListerner> weakReference = new WeakReference<>(listerner);
            return mTokenListenerKeeper.add(weakReference);
        }
    }

    public boolean removeOnPortfolioTokendListener(PortfolioUserTokenListerner listerner) {
        synchronized (mTokenListenerKeeper) {
            int count = mTokenListenerKeeper.size();
            // Same backward scan as the state-listener removal, and the same unconditional true.
            for (int i = count - 1; i >= 0; i--) {
                PortfolioUserTokenListerner li1 = mTokenListenerKeeper.get(i).get();
                if (li1 != null && li1 == listerner) {
                    mTokenListenerKeeper.remove(i);
                }
            }
            return true;
        }
    }

    /**
     * Replaces the in-memory record with whatever the file holds, discarding unsaved changes. The
     * result is null when the file read yields nothing.
     */
    public synchronized void init() {
        this.mLoginUserInfo = readPortfolioUserInfo();
    }

    // 读取本地缓存记录
    public LoginUserInfo readPortfolioUserInfo() {
        // A null from the file read means logged out. Null included, the result goes to both login
        // managers so they start in the same state as this singleton. Calling this method directly
        // does not update mLoginUserInfo; only init stores the result.
        LoginUserInfo loginUserInfo = (LoginUserInfo) TPFileSysUtil.readObjectFromFile(getLoginFilePath());
        if (loginUserInfo != null) {
            // The fskey is masked in the log, which shows only whether it is present.
            QLog.d("diana_login", "readPortfolioUserInfo() " +
                    loginUserInfo.mUin + "--fskey=" + (loginUserInfo.mFskey != null ? "***" : "null"));
        } else {
            QLog.d("diana_login", "readPortfolioUserInfo() null");
        }
        QQLoginManager.getInstance().setLoginUserInfo(loginUserInfo);
        WXLoginManager.getInstance().setUserInfo(loginUserInfo);
        return loginUserInfo;
    }

    /**
     * Returns the live record rather than a copy, so changes made through it bypass the setters'
     * lock.
     */
    public synchronized LoginUserInfo getLoginUserInfo() {
        return mLoginUserInfo;
    }

    private String getLoginFilePath() {
        // clearPortfolioUserInfo builds the same path inline, so the two must change together.
        return TPPathUtil.getFullPath(FILE_FOR_PORTFOLIO_USERINFO, 8577914);
    }

    /**
     * These setters ignore a null argument. If no record exists, they first create an empty one so
     * the merged-in data has somewhere to go. None of them persists; savePortfolioUserInfo must be
     * called for that.
     */
    synchronized void setWXTokenInfo(WXTokenInfo tokenInfo) {
        if (tokenInfo == null) {
            return;
        }

        if (mLoginUserInfo == null) {
            mLoginUserInfo = new LoginUserInfo();
        }
        mLoginUserInfo.setWXTokenInfo(tokenInfo);
    }

    synchronized void setWXUserInfo(WXUserInfo userInfo) {
        if (userInfo == null) {
            return;
        }

        if (mLoginUserInfo == null) {
            mLoginUserInfo = new LoginUserInfo();
        }
        mLoginUserInfo.setWXUseInfo(userInfo);
    }

    synchronized void updateWXUserInfo(WXUserInfo userInfo) {
        if (userInfo == null) {
            return;
        }

        if (mLoginUserInfo == null) {
            mLoginUserInfo = new LoginUserInfo();
        }
        mLoginUserInfo.updateWXUseInfo(userInfo);
    }

    synchronized void setWXLoginUserInfo(LoginUserInfo loginUserInfo) {
        if (loginUserInfo == null) {
            return;
        }
        if (mLoginUserInfo == null) {
            mLoginUserInfo = new LoginUserInfo();
        }
        mLoginUserInfo.setWXLoginUserInfo(loginUserInfo);
    }

    synchronized void setQQLoginUserInfo(LoginUserInfo loginUserInfo) {
        if (loginUserInfo == null) {
            return;
        }
        if (mLoginUserInfo == null) {
            mLoginUserInfo = new LoginUserInfo();
        }
        mLoginUserInfo.setQQLoginUserInfo(loginUserInfo);
    }

    /**
     * Unlike the merging setters, this replaces the record outright and accepts null, which makes
     * isLogin false.
     */
    synchronized void setLoginUserInfo(LoginUserInfo loginUserInfo) {
        mLoginUserInfo = loginUserInfo;
    }

    synchronized void clearPortfolioUserInfo() {
        // Clearing memory and deleting the file together means a later init also reads nothing.
        mLoginUserInfo = null;
        String filePath = TPPathUtil.getFullPath(FILE_FOR_PORTFOLIO_USERINFO, 8577914);
        TPFileSysUtil.removeFileAtPath(filePath);
    }

    // 用户登录信息，直接存储
    synchronized void savePortfolioUserInfo() {
        if (mLoginUserInfo != null) {
            QLog.d("diana_login", "savePortfolioUserInfo() " + mLoginUserInfo.mUin);
        }
        String filePath = getLoginFilePath();
        TPFileSysUtil.writeObjectToFile(mLoginUserInfo, filePath);
    }

    /**
     * The nickname and head image the server accepted for the signed-in user, kept with the login.
     */
    public synchronized void updateUserProfile(String nickName, String headUrl) {
        // With no login nothing is stored. With one, both fields are set and the whole record is
        // saved in one step.
        if (mLoginUserInfo != null) {
            mLoginUserInfo.setNickName(nickName);
            mLoginUserInfo.setmUserImgUrl(headUrl);
            savePortfolioUserInfo();
        }
    }

    public void noticeLoginStatusChange(int AfterStatus) {
        // Listeners are called newest first while the list lock is held, and cleared references
        // are skipped.
        synchronized (mStateListenerKeeper) {
            int count = mStateListenerKeeper.size();
            for (int i = count - 1; i >= 0; i--) {
                PortfolioLoginStateListener li1 = mStateListenerKeeper.get(i).get();
                if (li1 != null) {
                    li1.onPortfolioLoginStateChanged(AfterStatus);
                }
            }
        }
    }

    /**
     * Stores the token only for type 1537 and notifies token listeners only when the result code
     * is 0. For example, code 0 with type 1537 updates the record and notifies; code 0 with any
     * other type only notifies; any non-zero code notifies nobody. The token is kept in memory and
     * not saved to the file.
     */
    public void noticeRefreshTokenResult(int inRefreshTokenResultCode, int type, WXTokenInfo tokenInfo) {
        synchronized (mTokenListenerKeeper) {
            QLog.d("diana_login", "noticeRefreshTokenResult() ");
            if (type == 1537) {
                setWXTokenInfo(tokenInfo);
            }

            int count = mTokenListenerKeeper.size();
            if (inRefreshTokenResultCode == 0) {
                QLog.d("diana_login", "noticeRefreshTokenResult() OK");
                for (int i = count - 1; i >= 0; i--) {
                    PortfolioUserTokenListerner li1 = mTokenListenerKeeper.get(i).get();
                    if (li1 != null) {
                        li1.onGetPortfolioTokenComplete(inRefreshTokenResultCode);
                    }
                }
            }
        }
    }

    public synchronized boolean isLogin() {
        return (mLoginUserInfo != null);
    }

    public synchronized int getLoginType() {
        // -1 means no login. getLoginTypeStr and getAppId compare the result against 10 and 11.
        return (mLoginUserInfo != null) ? mLoginUserInfo.mLoginType : -1;
    }

    /** The type of the last sign-in (10 QQ, 11 WeChat), -1 once the session expired. */
    public int getLastLoginType() {
        return TPPreferenceUtil.getInt("last_login_type", -1);
    }

    public boolean saveLastLoginType(int loginType) {
        return TPPreferenceUtil.commitInt("last_login_type", loginType);
    }

    /** The server's check value of the sign-in made through the QQ login page, "" without one. */
    public synchronized String getCheckType() {
        // Reads from the QQLoginManager in the lower-case qqlogin package, a different class from
        // the same-package QQLoginManager used elsewhere in this file.
        String check = com.tencent.portfolio.publicservice.login.qqlogin.QQLoginManager.getInstance().getCheck();
        return check != null ? check : "";
    }

    public synchronized String getLoginTypeStr() {
        // 10 maps to "qq" and 11 to "wx"; anything else, including -1, maps to "none".
        if (11 == getLoginType()) {
            return "wx";
        } else if (10 == getLoginType()) {
            return "qq";
        }
        return "none";
    }

    public synchronized String getUserUIN() {
        String uin = ((mLoginUserInfo != null) ? mLoginUserInfo.mOpenid : null);
        // This is built from the openid, not from a uin field. For example, an openid that is null
        // or "" gives "10000", so the result is never empty.
        return (uin == null || uin.length() == 0) ? mUnLoginUin : uin;
    }

    public synchronized String getNickName() {
        String nickName = ((mLoginUserInfo != null) ? mLoginUserInfo.mUserName : null);
        return (nickName != null) ? nickName : "";
    }

    public synchronized String getOpenId() {
        String openid = ((mLoginUserInfo != null) ? mLoginUserInfo.mOpenid : null);
        return (openid != null) ? openid : "";
    }

    /**
     * Type 0 picks mOpenid and type 1 picks mGopenid. Any other type, or no login, gives "".
     */
    public synchronized String getBusinessOpenId(int type) {
        String openid = null;
        if (mLoginUserInfo != null) {
            if (type == 0) {
                openid = mLoginUserInfo.mOpenid;
            } else if (type == 1) {
                openid = mLoginUserInfo.mGopenid;
            }
        }
        return (openid != null) ? openid : "";
    }

    public synchronized String getCookie() {
        // The cookie handed out is the stored access token, or "" when there is none.
        String cookie = ((mLoginUserInfo != null) ? mLoginUserInfo.mAccessToken : null);
        return (cookie != null) ? cookie : "";
    }

    public synchronized String getQQSkey() {
        return "";
    }

    public synchronized String getQQLSkey() {
        return "";
    }

    /**
     * Unlike its neighbours, this returns null rather than "" when there is no key or no login.
     */
    public synchronized String getFskey() {
        String fsKey = ((mLoginUserInfo != null) ? mLoginUserInfo.mFskey : null);
        return fsKey;
    }

    public synchronized String getAppId() {
        String appId;
        // Type 10 takes the static appId of the same-package QQLoginManager. Types other than 10
        // and 11 give the literal text "null", not a null reference.
        if (10 == getLoginType()) {
            appId = QQLoginManager.appId;
        } else if (11 == getLoginType()) {
            appId = "YOUR_WX_APP_ID";
        } else {
            appId = "null";
        }
        return appId;
    }

    public synchronized String getToken() {
        // Gated on the login type rather than on a null check. getLoginType returns -1 exactly
        // when the record is null, so the field is read only when a record exists.
        return (-1 != getLoginType()) ? mLoginUserInfo.mAccessToken : null;
    }

    public synchronized String getPortraitUrl(int diffInt) {
        String portraitUrl = ((mLoginUserInfo != null) ? mLoginUserInfo.mUserImgUrl : null);
        return (portraitUrl != null) ? portraitUrl : "";
    }

    public synchronized int getSocialype() {
        // 0 when not logged in, unlike getLoginType's -1.
        return (mLoginUserInfo != null) ? mLoginUserInfo.mUserSocialType : 0;
    }

    public synchronized String getSocailDesc() {
        // Returns null rather than "" when not logged in.
        return (mLoginUserInfo != null) ? mLoginUserInfo.mUserSocialDesc : null;
    }

    public synchronized boolean isBindQQ() {
        return (mLoginUserInfo != null) ? mLoginUserInfo.mIsWXBindQQ : false;
    }

    public synchronized String getPF() {
        return (mLoginUserInfo != null) ? mLoginUserInfo.mPF : null;
    }

    public synchronized String getPFKey() {
        return (mLoginUserInfo != null) ? mLoginUserInfo.mPFKey : null;
    }

    public boolean isHaveHaoYouQuanXian() {
        // The field is read once into a local, so the null check and the call use the same record.
        LoginUserInfo loginUserInfo = this.mLoginUserInfo;
        return loginUserInfo != null && loginUserInfo.isHaveHaoYouQuanXian();
    }
}
