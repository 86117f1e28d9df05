/*
 * Drives WX sign-in and token refresh through one shared instance. login() hands an auth request
 * to the WX SDK; once a code is available, startGetAccessTokenRequest and startGetUserInfoRequest
 * run in sequence, the second chained from onRequestComplete, and the refresh path pairs
 * startRefreshAccessTokenRequest with startRefreshUserInfoRequest the same way. Each request runs
 * on its own HTTP thread, carries a reqHashCode from 528 to 532, and is tracked in a field that is
 * set only while that request is pending, which is how both callbacks tell live replies from stale
 * ones. The merged result lives in mUserInfo, which is loaded from a file at construction,
 * rewritten after each successful user-info reply and deleted on logout. Outcomes reach
 * WXLoginListener and WXRefreshAccessTokenListener objects, always notified from the most recently
 * added back to the first.
 */
package com.tencent.portfolio.login.data;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.AsyncRequestStruct;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPAlertDialog;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.social.request2.RequestUpdateServerFriendList;
import com.tencent.portfolio.webview.CustomBrowserActivity;

import java.util.ArrayList;

/**
 * Package-private singleton that is also the async callback, so every request it starts reports
 * back to onRequestComplete or onReqeustFailed on this object.
 */
class WXLoginManager implements TPAsyncRequest.TPAsyncRequestCallback {
    /**
     * Created eagerly when the class loads, and the constructor reads
     * PConfiguration.sApplicationContext, so that context must be set before anything first
     * touches this class.
     */
    private static WXLoginManager sInstance = new WXLoginManager();

    /**
     * Created and registered once in the constructor; isWXAppReady and sendAuthRequest both go
     * through this instance.
     */
    public IWXAPI mWXApi = null;

    // Request codes passed as reqHashCode
    private final int mReqGetToken = 528;
    private final int mReqGetUserInfo = 529;

    private final int mReqRefreshToken = 530;
    private final int mReqRefreshUserInfo = 531;

    private final int mReqUpdateFriendList = 532;
    private final String mUserInfoFileName = "wxuserinfo.d";

    private Context mContext = null;
    /**
     * addListener keeps nulls and duplicates out. Order of addition matters, because
     * removeLastListener drops the newest entry and every notification loop starts from the
     * newest.
     */
    private ArrayList mLoginListeners = new ArrayList();
    private ArrayList mRefreshListeners = new ArrayList();

    /**
     * Overwritten by each successful get-token or refresh-token reply, in step with the refresh
     * token stored in mUserInfo.
     */
    private String mRefreshToken;
    private RequestWXLoginGetToken mGetTokenRequest;
    private RequestWXLoginGetToken mRefreshTokenRequest;
    private RequestWXLoginGetUserInfo mGetUserInfoRequest;
    private RequestWXLoginGetUserInfo mRefreshUserInfoRequest;
    private RequestUpdateServerFriendList mUpdateFriendListRequest;

    /**
     * Holds the merged token and profile data; it may already be non-null at startup because the
     * constructor restores it from the saved file.
     */
    private UserInfo mUserInfo = null;

    /**
     * onLoginSuccess fires only after both the token step and the user-info step succeed;
     * onLoginError gets -1 for a transport failure and the reply's requestCode for an unusable
     * reply.
     */
    public interface WXLoginListener {
        void onLoginError(int connectionCode);

        void onLoginSuccess(UserInfo userinfo);

        void onLogout();
    }

    /**
     * onRefreshError receives the parsed server status, the reply's requestCode or the user-info
     * errCode, depending on the failing step; onRefreshSuccess always passes 0 as the code.
     */
    public interface WXRefreshAccessTokenListener {
        void onRefreshError(int connectionCode);

        void onRefreshSuccess(UserInfo userinfo, int connectionCode);
    }

    /**
     * Adding the same listener twice has no effect, because contains compares with equals.
     */
    public void addListener(WXLoginListener listener) {
        if (listener != null && !this.mLoginListeners.contains(listener)) {
            this.mLoginListeners.add(listener);
        }
    }

    public void removeListener(WXLoginListener listener) {
        if (listener != null) {
            this.mLoginListeners.remove(listener);
        }
    }

    /**
     * Does nothing on an empty list; otherwise removes the newest entry by object, which is
     * unambiguous because addListener never stores duplicates.
     */
    public void removeLastListener() {
        if (this.mLoginListeners != null && this.mLoginListeners.size() > 0) {
            this.mLoginListeners.remove(this.mLoginListeners.get(this.mLoginListeners.size() - 1));
        }
    }

    public void addRefreshListener(WXRefreshAccessTokenListener listener) {
        if (listener != null && !this.mRefreshListeners.contains(listener)) {
            this.mRefreshListeners.add(listener);
        }
    }

    public void removeRefreshListener(WXRefreshAccessTokenListener listener) {
        if (listener != null) {
            this.mRefreshListeners.remove(listener);
        }
    }

    /**
     * Uses the application context, so the singleton never holds on to an Activity.
     */
    private WXLoginManager() {
        this.mContext = PConfiguration.sApplicationContext;
        this.mWXApi = WXAPIFactory.createWXAPI(this.mContext, "YOUR_WECHAT_APP_ID", false);
        this.mWXApi.registerApp("YOUR_WECHAT_APP_ID");
        // Same path that onRequestComplete writes and logout deletes, so a user saved by an
        // earlier successful login or refresh becomes the starting mUserInfo.
        this.mUserInfo = (UserInfo) TPFileSysUtil.readObjectFromFile(TPPathUtil.getFullPath("wxuserinfo.d", 8577914));
    }

    protected static WXLoginManager getInstance() {
        return sInstance;
    }

    /**
     * Returns true only when context is non-null, the WX app is installed and its API support
     * check passes. In every other case it returns false, and for a non-null context it first
     * shows a dialog, so callers should simply stop on false.
     */
    public boolean isWXAppReady(final Context context) {
        if (context != null) {
            if (!this.mWXApi.isWXAppInstalled()) {
                new TPAlertDialog.Builder(context).setMessage("您还没有安装微信，可先下载").setPositiveButton("取消", null).setNegativeButton("下载", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle bd = new Bundle();
                        bd.putString("title", "");
                        bd.putString("url", "http://weixin.qq.com");
                        // This cast requires the context passed to isWXAppReady to be an Activity;
                        // any other Context makes the button click throw ClassCastException.
                        TPActivityHelper.showActivity((Activity) context, (Class<?>) CustomBrowserActivity.class, bd);
                    }
                }).show();
            } else if (!this.mWXApi.isWXAppSupportAPI()) {
                // Same dialog shape as the one above, used when the app is installed but its API
                // support check fails.
                new TPAlertDialog.Builder(context).setMessage("您的微信版本过低，建议您更新").setPositiveButton("取消", null).setNegativeButton("更新", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle bd = new Bundle();
                        bd.putString("title", "");
                        bd.putString("url", "http://weixin.qq.com");
                        TPActivityHelper.showActivity((Activity) context, (Class<?>) CustomBrowserActivity.class, bd);
                    }
                }).show();
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts only the auth step; the token and profile are fetched later through
     * startGetAccessTokenRequest and its chained user-info request.
     */
    public void login() {
        sendAuthRequest();
    }

    /**
     * Pending token and user-info requests are cancelled first, so a late reply finds its field
     * null and cannot rebuild mUserInfo after it is cleared.
     */
    public void logout() {
        cancelAllRequests();
        // Deleting the file stops the next start of the app from restoring this user in the
        // constructor.
        TPFileSysUtil.removeFileAtPath(TPPathUtil.getFullPath("wxuserinfo.d", 8577914));
        this.mUserInfo = null;
        for (int i = this.mLoginListeners.size() - 1; i >= 0; i--) {
            ((WXLoginListener) this.mLoginListeners.get(i)).onLogout();
        }
    }

    /**
     * The token requests are cancelled and their worker threads stopped. If a token response still
     * arrives, its handler finds a null field and ignores it.
     */
    private void cancelAllRequests() {
        if (this.mGetTokenRequest != null) {
            this.mGetTokenRequest.cancelRequest();
            this.mGetTokenRequest.stop_working_thread();
            this.mGetTokenRequest = null;
        }
        // User-info requests are only cancelled here; it is the nulled field that makes
        // onRequestComplete drop a reply that still arrives.
        if (this.mGetUserInfoRequest != null) {
            this.mGetUserInfoRequest.cancelRequest();
            this.mGetUserInfoRequest = null;
        }
        if (this.mRefreshTokenRequest != null) {
            this.mRefreshTokenRequest.cancelRequest();
            this.mRefreshTokenRequest.stop_working_thread();
            this.mRefreshTokenRequest = null;
        }
        if (this.mRefreshUserInfoRequest != null) {
            this.mRefreshUserInfoRequest.cancelRequest();
            this.mRefreshUserInfoRequest = null;
        }
    }

    /**
     * The scope asks for both profile and friend data. The boolean returned by sendReq is only
     * logged, so a send that fails gives the caller no signal.
     */
    public void sendAuthRequest() {
        SendAuth.Req req = new SendAuth.Req();
        req.openId = "YOUR_WECHAT_APP_ID";
        req.scope = "snsapi_userinfo,snsapi_friend";
        req.state = "none";
        QLog.dd("dev_login", "sendAuthRequest() " + this.mWXApi.sendReq(req));
    }

    /**
     * Returns -1 if either argument is null, -2 while an earlier token request is still pending,
     * and 0 once the request has been sent. The reply arrives in onRequestComplete under
     * reqHashCode 528.
     */
    public int startGetAccessTokenRequest(String code, String redirect_uri) {
        if (code == null || redirect_uri == null) {
            return -1;
        }
        if (this.mGetTokenRequest != null) {
            return -2;
        }
        // PConfiguration.__env_use_release_server_urls decides between the release host and the
        // test host.
        String request_url = PConfiguration.__env_use_release_server_urls ? String.format("https://api.portfolio.example/stockapp/WeixinAccess/getToken?code=%s", new Object[]{redirect_uri}) : String.format("https://test-api.portfolio.example/stockapp/WeixinAccess/getToken?code=%s", new Object[]{redirect_uri});
        AsyncRequestStruct requestStruct = new AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(request_url);
        requestStruct.reqHashCode = 528;
        // The field is set before doRequest, so a second call now returns -2 and the reply handler
        // can recognise this request as live.
        this.mGetTokenRequest = new RequestWXLoginGetToken(this);
        this.mGetTokenRequest.startHttpThread("request_get_access_token");
        this.mGetTokenRequest.doRequest(requestStruct);
        return 0;
    }

    /**
     * Same -1/-2/0 contract as startGetAccessTokenRequest, with each refusal logged; the reply is
     * handled under 530 and reaches refresh listeners.
     */
    public int startRefreshAccessTokenRequest(String refresh_token) {
        if (refresh_token == null) {
            QLog.dd("dev_login", "wxlogin token-startRefreshAccessTokenRequest refreshToken==null");
            return -1;
        } else if (this.mRefreshTokenRequest != null) {
            QLog.dd("dev_login", "wxlogin token-startRefreshAccessTokenRequest busy");
            return -2;
        } else {
            String request_url = PConfiguration.__env_use_release_server_urls ? String.format("https://api.portfolio.example/stockapp/WeixinAccess/getToken?refresh_token=%s", new Object[]{refresh_token}) : String.format("https://test-api.portfolio.example/stockapp/WeixinAccess/getToken?refresh_token=%s", new Object[]{refresh_token});
            AsyncRequestStruct requestStruct = new AsyncRequestStruct();
            requestStruct.url = PMIGReport.combineUrl(request_url);
            requestStruct.reqHashCode = 530;
            this.mRefreshTokenRequest = new RequestWXLoginGetToken(this);
            this.mRefreshTokenRequest.startHttpThread("request_refresh_access_token");
            this.mRefreshTokenRequest.doRequest(requestStruct);
            return 0;
        }
    }

    /**
     * Same -1/-2/0 contract, with the host chosen by __open_new_social_online. Its reply under 529
     * is the last step of a login.
     */
    public int startGetUserInfoRequest(String access_token, String open_id) {
        if (access_token == null || open_id == null) {
            QLog.dd("dev_login", "wxlogin token-startGetUserInfoRequest parameter errorl");
            return -1;
        } else if (this.mGetUserInfoRequest != null) {
            QLog.dd("dev_login", "wxlogin token-startGetUserInfoRequest busy");
            return -2;
        } else {
            String request_url = String.format(PConfiguration.__open_new_social_online ? "https://social.portfolio.example/newstockgroup/weixin/userinfo?check=6&openid=%s&token=%s" : "https://test.social.portfolio.example/newstockgroup/weixin/userinfo?check=6&openid=%s&token=%s", new Object[]{open_id, access_token});
            AsyncRequestStruct requestStruct = new AsyncRequestStruct();
            requestStruct.url = PMIGReport.combineUrl(request_url);
            requestStruct.reqHashCode = 529;
            this.mGetUserInfoRequest = new RequestWXLoginGetUserInfo(this);
            this.mGetUserInfoRequest.startHttpThread("request_get_user_info");
            this.mGetUserInfoRequest.doRequest(requestStruct);
            return 0;
        }
    }

    /**
     * Refresh counterpart of startGetUserInfoRequest, tagged 531 so its reply goes to the refresh
     * listeners instead of the login listeners.
     */
    public int startRefreshUserInfoRequest(String access_token, String open_id) {
        if (access_token == null || open_id == null) {
            return -1;
        }
        if (this.mRefreshUserInfoRequest != null) {
            return -2;
        }
        String request_url = String.format(PConfiguration.__open_new_social_online ? "https://social.portfolio.example/newstockgroup/weixin/userinfo?check=6&openid=%s&token=%s" : "https://test.social.portfolio.example/newstockgroup/weixin/userinfo?check=6&openid=%s&token=%s", new Object[]{open_id, access_token});
        AsyncRequestStruct requestStruct = new AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(request_url);
        requestStruct.reqHashCode = 531;
        this.mRefreshUserInfoRequest = new RequestWXLoginGetUserInfo(this);
        this.mRefreshUserInfoRequest.startHttpThread("request_get_user_info");
        this.mRefreshUserInfoRequest.doRequest(requestStruct);
        return 0;
    }

    /**
     * Sends the user's openid, token and bound QQ with the app id. Returns -1 for a null user and
     * -2 while an earlier upload is still pending.
     */
    public int startUpdateServerFriendListRequest(UserInfo user) {
        if (user == null) {
            return -1;
        }
        if (this.mUpdateFriendListRequest != null) {
            return -2;
        }
        // The flag is cleared before the request goes out, so later user-info successes start no
        // further upload unless something sets the flag again, even if this upload fails.
        AppRunningStatus.shared().mIsNeedUpdateServerFriendList = false;
        String request_url = String.format(PConfiguration.__open_new_social_online ? "https://social.portfolio.example/newstockgroup/weixin/weixinFnd?check=6&openid=%s&token=%s&uin=%s&appid=%s" : "https://test.social.portfolio.example/newstockgroup/weixin/weixinFnd?check=6&openid=%s&token=%s&uin=%s&appid=%s", new Object[]{user.getWXUserOpenID(), user.getWXUserToken(), user.getWXUserBindQQ(), "YOUR_WECHAT_APP_ID"});
        AsyncRequestStruct requestStruct = new AsyncRequestStruct();
        requestStruct.url = PMIGReport.combineUrl(request_url);
        requestStruct.reqHashCode = 532;
        this.mUpdateFriendListRequest = new RequestUpdateServerFriendList(this);
        this.mUpdateFriendListRequest.startHttpThread("request_update_server_friendlist");
        this.mUpdateFriendListRequest.doRequest(requestStruct);
        return 0;
    }

    /**
     * Each branch acts only while its request field is still set, so a response that arrives after
     * logout or a cancel is ignored. Reply code 532 only stops the upload's worker thread and
     * clears mUpdateFriendListRequest.
     */
    public void onRequestComplete(AsyncRequestStruct requestStruct) {
        // For token replies reqResultObj holds a status string; only "0" together with a parsed
        // token counts as success.
        if (requestStruct.reqHashCode == 528) {
            if (this.mGetTokenRequest != null) {
                this.mGetTokenRequest.stop_working_thread();
                String info = (String) requestStruct.reqResultObj;
                WXUserToken token = this.mGetTokenRequest.getUserToken();
                if (info == null || !info.equalsIgnoreCase("0") || token == null) {
                    // Walking from the end lets a listener remove itself during its callback
                    // without making the loop skip the others.
                    for (int i = this.mLoginListeners.size() - 1; i >= 0; i--) {
                        ((WXLoginListener) this.mLoginListeners.get(i)).onLoginError(requestStruct.requestCode);
                    }
                    this.mGetTokenRequest = null;
                    return;
                }
                // An existing UserInfo, possibly restored from file, is updated in place, so its
                // old profile stays until the user-info reply replaces it.
                if (this.mUserInfo == null) {
                    this.mUserInfo = new UserInfo();
                }
                this.mUserInfo.setWXUserOpenId(token.mOpenid);
                this.mUserInfo.setWXUserToken(token.mAccessToken);
                this.mUserInfo.setWXRefreshToken(token.mRefreshToken);
                this.mRefreshToken = token.mRefreshToken;
                // Cleared before chaining, so a new token request can start even while the
                // user-info step is still running.
                this.mGetTokenRequest = null;
                QLog.dd("dev_login", "get token comp");
                // A negative return means the user-info step never started, so the login is
                // reported as failed here; -2 occurs if an earlier user-info request is still
                // pending.
                if (startGetUserInfoRequest(token.mAccessToken, token.mOpenid) < 0) {
                    for (int i = this.mLoginListeners.size() - 1; i >= 0; i--) {
                        ((WXLoginListener) this.mLoginListeners.get(i)).onLoginError(requestStruct.requestCode);
                    }
                }
            }
        } else if (requestStruct.reqHashCode == 529) {
            if (this.mGetUserInfoRequest != null) {
                this.mGetUserInfoRequest.stop_working_thread();
                // For user-info replies reqResultObj is an Integer error code; success needs 0
                // together with a parsed profile.
                Integer errCode = (Integer) requestStruct.reqResultObj;
                WXUserInfo userInfo = this.mGetUserInfoRequest.getUserInfo();
                // Cleared before the check, so both the success path and the failure path free the
                // slot for the next request.
                this.mGetUserInfoRequest = null;
                if (errCode.intValue() != 0 || userInfo == null) {
                    for (int i = this.mLoginListeners.size() - 1; i >= 0; i--) {
                        ((WXLoginListener) this.mLoginListeners.get(i)).onLoginError(requestStruct.requestCode);
                    }
                    return;
                }
                QLog.dd("dev_login", "get user comp--username-" + userInfo.mUserName);
                if (this.mUserInfo == null) {
                    this.mUserInfo = new UserInfo();
                }
                this.mUserInfo.setWXUserInfo(userInfo);
                // Persisted before the listeners run, so the file already holds the new profile
                // when they react to onLoginSuccess.
                TPFileSysUtil.writeObjectToFile(this.mUserInfo, TPPathUtil.getFullPath("wxuserinfo.d", 8577914));
                for (int i = this.mLoginListeners.size() - 1; i >= 0; i--) {
                    ((WXLoginListener) this.mLoginListeners.get(i)).onLoginSuccess(this.mUserInfo);
                }
                // A friend-list upload starts only when the shared flag asks for it, and
                // startUpdateServerFriendListRequest clears that flag.
                if (AppRunningStatus.shared().mIsNeedUpdateServerFriendList) {
                    startUpdateServerFriendListRequest(this.mUserInfo);
                }
            }
        } else if (requestStruct.reqHashCode == 530) {
            // Refresh-token reply; it updates the same token fields as 528 but reports to the
            // refresh listeners.
            if (this.mRefreshTokenRequest != null) {
                this.mRefreshTokenRequest.stop_working_thread();
                String info = (String) requestStruct.reqResultObj;
                WXUserToken token = this.mRefreshTokenRequest.getUserToken();
                // Here a null status string also counts as failure, unlike the null-check style of
                // 528. A null or non-numeric status is reported as the connection's requestCode.
                if (!"0".equalsIgnoreCase(info) || token == null) {
                    int status;
                    try {
                        // For example, a status string of "7" gives status 7, so each refresh
                        // listener receives onRefreshError(7).
                        status = Integer.parseInt(info);
                    } catch (NumberFormatException e) {
                        status = requestStruct.requestCode;
                    }
                    for (int i = this.mRefreshListeners.size() - 1; i >= 0; i--) {
                        ((WXRefreshAccessTokenListener) this.mRefreshListeners.get(i)).onRefreshError(status);
                    }
                    this.mRefreshTokenRequest = null;
                    return;
                }
                if (this.mUserInfo == null) {
                    this.mUserInfo = new UserInfo();
                }
                this.mUserInfo.setWXUserOpenId(token.mOpenid);
                this.mUserInfo.setWXUserToken(token.mAccessToken);
                this.mUserInfo.setWXRefreshToken(token.mRefreshToken);
                this.mRefreshToken = token.mRefreshToken;
                // Frees the refresh slot before chaining into the user-info refresh.
                this.mRefreshTokenRequest = null;
                if (startRefreshUserInfoRequest(token.mAccessToken, token.mOpenid) < 0) {
                    for (int i = this.mLoginListeners.size() - 1; i >= 0; i--) {
                        ((WXLoginListener) this.mLoginListeners.get(i)).onLoginError(requestStruct.requestCode);
                    }
                }
            }
        } else if (requestStruct.reqHashCode == 531 && this.mRefreshUserInfoRequest != null) {
            // The refresh user-info reply is checked exactly like the 529 reply, but its results
            // go to refresh listeners.
            this.mRefreshUserInfoRequest.stop_working_thread();
            Integer errCode = (Integer) requestStruct.reqResultObj;
            WXUserInfo userInfo = this.mRefreshUserInfoRequest.getUserInfo();
            if (errCode.intValue() != 0 || userInfo == null) {
                // Listeners get errCode itself: a reply with errCode 3 reports 3, while errCode 0
                // with no parsed profile reports 0 as an error.
                for (int i = this.mRefreshListeners.size() - 1; i >= 0; i--) {
                    ((WXRefreshAccessTokenListener) this.mRefreshListeners.get(i)).onRefreshError(errCode.intValue());
                }
                this.mRefreshUserInfoRequest = null;
                return;
            }
            this.mRefreshUserInfoRequest = null;
            if (this.mUserInfo == null) {
                this.mUserInfo = new UserInfo();
            }
            this.mUserInfo.setWXUserInfo(userInfo);
            // Written to the same file as a login, so the refreshed profile also survives a
            // restart.
            TPFileSysUtil.writeObjectToFile(this.mUserInfo, TPPathUtil.getFullPath("wxuserinfo.d", 8577914));
            for (int i = this.mRefreshListeners.size() - 1; i >= 0; i--) {
                ((WXRefreshAccessTokenListener) this.mRefreshListeners.get(i)).onRefreshSuccess(this.mUserInfo, 0);
            }
            if (AppRunningStatus.shared().mIsNeedUpdateServerFriendList) {
                startUpdateServerFriendListRequest(this.mUserInfo);
            }
        } else if (requestStruct.reqHashCode == 532 && this.mUpdateFriendListRequest != null) {
            this.mUpdateFriendListRequest.stop_working_thread();
            this.mUpdateFriendListRequest = null;
        }
    }

    /**
     * Handles transport failures. It frees the slot of the tagged request and tells its listeners:
     * login listeners get -1, refresh listeners get the requestCode, and a failed friend-list
     * upload is dropped without any notice.
     */
    public void onReqeustFailed(AsyncRequestStruct requestStruct) {
        if (requestStruct.reqHashCode == 528) {
            QLog.dd("dev_login", "wxlogin token-onReqeustFailed() connectionCode-" + requestStruct.connectionCode + "--requestCode--" + requestStruct.requestCode);
            if (this.mGetTokenRequest != null) {
                this.mGetTokenRequest.stop_working_thread();
                this.mGetTokenRequest = null;
            }
            for (int i = this.mLoginListeners.size() - 1; i >= 0; i--) {
                ((WXLoginListener) this.mLoginListeners.get(i)).onLoginError(-1);
            }
            return;
        } else if (requestStruct.reqHashCode == 529) {
            QLog.dd("dev_login", "wxlogin user-onReqeustFailed() connectionCode-" + requestStruct.connectionCode + "--requestCode--" + requestStruct.requestCode);
            if (this.mGetUserInfoRequest != null) {
                this.mGetUserInfoRequest.stop_working_thread();
                this.mGetUserInfoRequest = null;
            }
            for (int i = this.mLoginListeners.size() - 1; i >= 0; i--) {
                ((WXLoginListener) this.mLoginListeners.get(i)).onLoginError(-1);
            }
            return;
        } else if (requestStruct.reqHashCode == 530) {
            if (this.mRefreshTokenRequest != null) {
                this.mRefreshTokenRequest.stop_working_thread();
                this.mRefreshTokenRequest = null;
            }
            for (int i = this.mRefreshListeners.size() - 1; i >= 0; i--) {
                ((WXRefreshAccessTokenListener) this.mRefreshListeners.get(i)).onRefreshError(requestStruct.requestCode);
            }
            return;
        } else if (requestStruct.reqHashCode == 531) {
            if (this.mRefreshUserInfoRequest != null) {
                this.mRefreshUserInfoRequest.stop_working_thread();
                this.mRefreshUserInfoRequest = null;
            }
            for (int i = this.mRefreshListeners.size() - 1; i >= 0; i--) {
                ((WXRefreshAccessTokenListener) this.mRefreshListeners.get(i)).onRefreshError(requestStruct.requestCode);
            }
            return;
        } else if (requestStruct.reqHashCode == 532) {
            if (this.mUpdateFriendListRequest != null) {
                this.mUpdateFriendListRequest.stop_working_thread();
                this.mUpdateFriendListRequest = null;
            }
            return;
        }
    }
}
