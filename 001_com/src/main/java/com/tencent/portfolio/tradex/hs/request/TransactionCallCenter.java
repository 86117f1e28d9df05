/*
 * Sends the trade module's three kinds of request through one shared instance that is also the
 * callback for all of them: the bound-broker list, trade login or logout, and the RSA public key
 * used at login. Each request is tagged with its reqHashCode constant, and onRequestComplete and
 * onReqeustFailed branch on that code to find the pending request and its delegate. Bound-broker
 * requests can overlap: each gets a handle from a counter, is stored in two maps keyed by that
 * handle, and carries the handle back in reqTag. Login/logout and the key request each allow one
 * call in flight, held in a request/delegate field pair that is cleared on reply, failure or
 * reset.
 */
package com.tencent.portfolio.tradex.hs.request;

import com.example.func_bossreportmodule.DeviceInfo;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.PMIGReport;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.tradex.hs.data.BrokerBountData;
import com.tencent.portfolio.tradex.hs.data.TradeLoginOrLogOutData;
import com.tencent.portfolio.tradex.hs.util.TransactionUrlWrapper;
import com.tencent.portfolio.tradex.manager.TradeHSBrokerManager;
import com.tencent.portfolio.tradex.middleware.hs.data.BrokerInfoData;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 沪深交易页的请求中心：已绑定券商列表（zt_getbound），回包由本包的 GetBoundBrokersRequest 解析成
 * tradex 的券商数据（含安全容器、国密等券商配置），可同时有多个请求在途，各自用
 * executeGetBoundBrokersList 返回的 id 取消；以及交易登录用的 RSA 公钥与交易登录/登出请求，
 * 各自同一时间只有一个在途。
 */
public class TransactionCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {

    /**
     * These codes are set as reqHashCode on each outgoing request so the shared callbacks can tell
     * which kind of request a reply belongs to, so the three values must stay distinct.
     */
    private static final int GET_BOUND_BROKERS_HASH_CODE = 573988902;
    private static final int TRADE_LOGIN_OR_LOGOUT_HASH_CODE = 573988866;
    private static final int GET_RSA_PUBLIC_HASH_CODE = 573988912;

    /**
     * Created lazily by shared(); the constructor is private, so shared() is the only way to get
     * an instance.
     */
    private static TransactionCallCenter instance = null;

    /**
     * Pending bound-broker requests and their delegates, keyed by handle. An entry leaves both
     * maps on reply, failure or cancel. A null delegate puts nothing in the delegate map, so that
     * request's reply is dropped.
     */
    private final Hashtable<Integer, TPAsyncRequest> boundBrokersRequests = new Hashtable<>();
    private final Hashtable<Integer, GetBoundBrokersDelegate> boundBrokersDelegates = new Hashtable<>();
    /**
     * The next handle to hand out: 0 on the first call, then 1, 2 and so on. When the user is not
     * logged in, -1 is returned instead and the counter is not touched.
     */
    private int nextHandleId = 0;

    /**
     * A non-null request field means that kind of call is in flight, and new calls are refused.
     * The field is set just before doRequest and cleared on reply, failure or reset.
     */
    private TradeLoginOrLogoutRequest tradeLoginOrLogoutRequest = null;
    private TradeLoginOrLogoutDelegate tradeLoginOrLogoutDelegate = null;
    private GetRSAPublicRequest rsaPublicRequest = null;
    private GetRSAPuplicDelegate rsaPublicDelegate = null;

    public interface GetBoundBrokersDelegate {
        void onGetBoundBrokersComplete(BrokerBountData data, boolean isReturnCacheData, long cacheCreateTime);

        void onGetBoundBrokersFailed(int TPDConnectionCode, int TPDRequestCode, int userDefErrorCode, String userDefErrorString);
    }

    /**
     * 交易登录弹窗里的登录页向弹窗报告的操作
     */
    public interface LoginOperateListener {
        void onBackClicked();

        void onLoginSuccess(BrokerInfoData brokerInfo, TradeLoginOrLogOutData loginData);

        void onLoginFailed(int TPDConnectionCode, int TPDRequestCode, int userDefErrorCode, String userDefErrorString);

        void onPasswordEncrypted(String encryptedPassword, int loginType);
    }

    /**
     * onLoginError is the failure callback of the public-key request.
     */
    public interface GetRSAPuplicDelegate {
        void onRsaPublicKeyReceived(String publicKey, boolean isReturnCacheData, long cacheCreateTime);

        void onLoginError(int TPDConnectionCode, int TPDRequestCode, int userDefErrorCode, String userDefErrorString);
    }

    /**
     * For both login and logout, success arrives as onLoginSuccess and failure as onLoginFailed.
     */
    public interface TradeLoginOrLogoutDelegate {
        void onLoginSuccess(TradeLoginOrLogOutData loginData, boolean isReturnCacheData, long cacheCreateTime);

        void onLoginFailed(int TPDConnectionCode, int TPDRequestCode, int userDefErrorCode, String userDefErrorString);
    }

    private TransactionCallCenter() {
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized TransactionCallCenter shared() {
        if (instance == null) {
            instance = new TransactionCallCenter();
        }
        return instance;
    }

    /**
     * 拉取已绑定券商列表，返回请求 id；未登录时不发请求并返回 -1
     */
    public synchronized int executeGetBoundBrokersList(GetBoundBrokersDelegate delegate) {
        // Only the LoginComponent's login state is checked here; the login and key requests check
        // PortfolioLogin instead.
        LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
        if (loginComponent == null || !loginComponent.isLoggedIn()) {
            return -1;
        }
        String url = TransactionUrlWrapper.wrapUrl(DomainManager.INSTANCE.getHttpTradeDomain() + "/cgi-bin/zt_getbound.fcgi");
        TPAsyncRequest.AsyncRequestStruct params = new TPAsyncRequest.AsyncRequestStruct();
        params.url = PMIGReport.combineUrl(url);
        params.reqHashCode = GET_BOUND_BROKERS_HASH_CODE;
        // Post-increment: the value before the bump becomes this request's handle and travels in
        // reqTag, which the callbacks read back to find its map entries.
        int handleId = nextHandleId++;
        params.reqTag = handleId;
        params.header = TransactionUrlWrapper.getParamMap();

        // Each bound-broker call gets its own request object and worker thread, which is what lets
        // several of them run at once.
        GetBoundBrokersRequest request = new GetBoundBrokersRequest(this);
        request.startHttpThread("executeGetBoundBrokersList");
        // Both maps are filled before doRequest, so the callbacks and cancelGetBoundBrokersList
        // can find the handle from the moment the request is sent.
        boundBrokersRequests.put(handleId, request);
        if (delegate != null) {
            boundBrokersDelegates.put(handleId, delegate);
        }
        request.doRequest(params);
        return handleId;
    }

    /**
     * 取消 id 对应的请求，之后不会再回调；-1 或未知 id 不做任何事
     */
    public void cancelGetBoundBrokersList(int handleId) {
        // The delegate is removed first, so a reply handled after this point finds no delegate and
        // calls nothing. A handle of -1 or an unknown handle finds nothing in either map, and
        // nothing happens.
        boundBrokersDelegates.remove(handleId);
        TPAsyncRequest request = boundBrokersRequests.remove(handleId);
        if (request != null) {
            request.cancelRequest();
            request.stop_working_thread();
        }
    }

    /**
     * 交易登录（login 为 true，passwordOrSession 为加密后的密码）或登出（session）；已有请求在途、
     * delegate 为空或主站未登录时不发请求并返回 false
     */
    public boolean tradeLogin(boolean login, String qsID, int loginType, String passwordOrSession, TradeLoginOrLogoutDelegate delegate) {
        // The in-flight check comes first, so a second call while one is pending returns false and
        // leaves the pending delegate untouched.
        if (tradeLoginOrLogoutRequest != null || delegate == null) {
            return false;
        }
        // The main-site login supplies the uin for login, and it must be active for either login
        // or logout.
        PortfolioLogin portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (portfolioLogin == null || !portfolioLogin.isLoggedIn()) {
            return false;
        }
        // Stored only after every check passes; the two callbacks take it from this field.
        tradeLoginOrLogoutDelegate = delegate;

        String url;
        Hashtable<String, String> postParams = new Hashtable<>();
        if (login) {
            // The release-server flag picks between the production endpoint and the test endpoint;
            // the logout and public-key URLs below are chosen the same way.
            url = PConfigurationCore.__env_use_release_server_urls
                    ? "https://deal.finance.example/trade/Trade/login"
                    : "http://testdeal.finance.example/trade/Trade/login";
            postParams.put("uin", portfolioLogin.getUserUIN());
            postParams.put("qs_id", qsID);
            postParams.put("login_type", String.valueOf(loginType));
            postParams.put("passwd", passwordOrSession);
            // expire is 60 times the stored password-valid setting. The setting defaults to 180,
            // so 10800 is sent when nothing is stored.
            postParams.put("expire", String.valueOf(60 * PConfiguration.sSharedPreferences.getInt("password_valid_time_set_tag_4.8.0", 180)));
        } else {
            url = PConfigurationCore.__env_use_release_server_urls
                    ? "https://deal.finance.example/trade/Trade/logout"
                    : "http://testdeal.finance.example/trade/Trade/logout";
            // Logout sends only the broker id and the session; in this branch passwordOrSession
            // carries the session.
            postParams.put("qs_id", qsID);
            postParams.put("session", passwordOrSession);
        }
        // The device fields are added for both login and logout.
        postParams.put("device_id", DeviceInfo.getInstance().getMidMd5());
        postParams.put("device_uid", JarEnv.sDeviceIMEI);
        postParams.put("mac", DeviceInfo.getInstance().getMacAddress());

        TPAsyncRequest.AsyncRequestStruct params = new TPAsyncRequest.AsyncRequestStruct();
        // The URL is wrapped and then passed through combineUrl, in the same order as the other
        // two requests.
        params.url = PMIGReport.combineUrl(TransactionUrlWrapper.wrapUrl(url));
        params.postNamePair = postParams;
        params.reqHashCode = TRADE_LOGIN_OR_LOGOUT_HASH_CODE;
        params.header = TransactionUrlWrapper.getParamMap();
        // Assigned before doRequest so that the in-flight guard holds from this point on.
        tradeLoginOrLogoutRequest = new TradeLoginOrLogoutRequest(this);
        tradeLoginOrLogoutRequest.startHttpThread("tradeLoginRequest");
        tradeLoginOrLogoutRequest.doRequest(params);
        return true;
    }

    /**
     * 拉取交易登录加密用的 RSA 公钥；已有请求在途、delegate 为空或主站未登录时返回 false
     */
    public boolean requestRsaPublicKey(GetRSAPuplicDelegate delegate) {
        // Same guards as tradeLogin: one request at a time, a non-null delegate, and an active
        // main-site login.
        if (rsaPublicRequest != null || delegate == null) {
            return false;
        }
        PortfolioLogin portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (portfolioLogin == null || !portfolioLogin.isLoggedIn()) {
            return false;
        }
        rsaPublicDelegate = delegate;

        Hashtable<String, String> postParams = new Hashtable<>();
        postParams.put("uin", portfolioLogin.getUserUIN());
        // Besides the uin and the device fields, the request carries the broker manager's user
        // token.
        postParams.put("trdtoken", TradeHSBrokerManager.INSTANCE.getUserToken());
        postParams.put("device_id", DeviceInfo.getInstance().getMidMd5());
        postParams.put("device_uid", JarEnv.sDeviceIMEI);
        postParams.put("mac", DeviceInfo.getInstance().getMacAddress());
        String url = PConfigurationCore.__env_use_release_server_urls
                ? "https://deal.finance.example/trade/trade/getPubkey"
                : "http://testdeal.finance.example/trade/trade/getPubkey";

        TPAsyncRequest.AsyncRequestStruct params = new TPAsyncRequest.AsyncRequestStruct();
        params.url = PMIGReport.combineUrl(TransactionUrlWrapper.wrapUrl(url));
        params.postNamePair = postParams;
        params.reqHashCode = GET_RSA_PUBLIC_HASH_CODE;
        params.header = TransactionUrlWrapper.getParamMap();
        rsaPublicRequest = new GetRSAPublicRequest(this);
        rsaPublicRequest.startHttpThread("GetRSAPublicRequest");
        rsaPublicRequest.doRequest(params);
        return true;
    }

    /**
     * 取消全部在途请求，之后不会再回调
     */
    public synchronized void reset() {
        // The keys are copied first because cancelGetBoundBrokersList removes entries from the map
        // being walked.
        for (Integer handleId : new ArrayList<>(boundBrokersRequests.keySet())) {
            cancelGetBoundBrokersList(handleId);
        }
        // Each delegate is cleared before its request is cancelled, so a reply handled afterwards
        // finds no delegate and calls nothing.
        tradeLoginOrLogoutDelegate = null;
        if (tradeLoginOrLogoutRequest != null) {
            tradeLoginOrLogoutRequest.cancelRequest();
            tradeLoginOrLogoutRequest.stop_working_thread();
            tradeLoginOrLogoutRequest = null;
        }
        rsaPublicDelegate = null;
        if (rsaPublicRequest != null) {
            rsaPublicRequest.cancelRequest();
            rsaPublicRequest.stop_working_thread();
            rsaPublicRequest = null;
        }
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct result) {
        // Each branch reads the delegate into a local and clears both fields before calling it.
        // This lets the delegate start a new request of the same kind from inside the callback
        // without being refused as in flight.
        if (result.reqHashCode == TRADE_LOGIN_OR_LOGOUT_HASH_CODE) {
            TradeLoginOrLogoutDelegate delegate = tradeLoginOrLogoutDelegate;
            if (tradeLoginOrLogoutRequest != null) {
                tradeLoginOrLogoutRequest.stop_working_thread();
                tradeLoginOrLogoutRequest = null;
            }
            tradeLoginOrLogoutDelegate = null;
            if (delegate != null) {
                // oriCache and reqResultTime are passed on as the cache flag and the cache
                // creation time.
                delegate.onLoginSuccess((TradeLoginOrLogOutData) result.reqResultObj, result.oriCache, result.reqResultTime);
            }
        } else if (result.reqHashCode == GET_RSA_PUBLIC_HASH_CODE) {
            GetRSAPuplicDelegate delegate = rsaPublicDelegate;
            if (rsaPublicRequest != null) {
                rsaPublicRequest.stop_working_thread();
                rsaPublicRequest = null;
            }
            rsaPublicDelegate = null;
            if (delegate != null) {
                // The result object is cast to the public-key string.
                delegate.onRsaPublicKeyReceived((String) result.reqResultObj, result.oriCache, result.reqResultTime);
            }
        } else if (result.reqHashCode == GET_BOUND_BROKERS_HASH_CODE) {
            // reqTag holds the handle set in executeGetBoundBrokersList. For a cancelled handle
            // both maps are already empty, so no callback runs.
            int handleId = (Integer) result.reqTag;
            TPAsyncRequest request = boundBrokersRequests.remove(handleId);
            if (request != null) {
                request.stop_working_thread();
            }
            GetBoundBrokersDelegate delegate = boundBrokersDelegates.remove(handleId);
            if (delegate != null) {
                delegate.onGetBoundBrokersComplete((BrokerBountData) result.reqResultObj, result.oriCache, result.reqResultTime);
            }
        }
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct result) {
        // Mirrors onRequestComplete branch for branch and ends each request the same way, but
        // passes on the connection code, request code and user-defined error code and message.
        if (result.reqHashCode == TRADE_LOGIN_OR_LOGOUT_HASH_CODE) {
            TradeLoginOrLogoutDelegate delegate = tradeLoginOrLogoutDelegate;
            if (tradeLoginOrLogoutRequest != null) {
                tradeLoginOrLogoutRequest.stop_working_thread();
                tradeLoginOrLogoutRequest = null;
            }
            tradeLoginOrLogoutDelegate = null;
            if (delegate != null) {
                delegate.onLoginFailed(result.connectionCode, result.requestCode, result.userDefErrorCode,
                        result.userDefErrorMsg);
            }
        } else if (result.reqHashCode == GET_RSA_PUBLIC_HASH_CODE) {
            GetRSAPuplicDelegate delegate = rsaPublicDelegate;
            if (rsaPublicRequest != null) {
                rsaPublicRequest.stop_working_thread();
                rsaPublicRequest = null;
            }
            rsaPublicDelegate = null;
            if (delegate != null) {
                delegate.onLoginError(result.connectionCode, result.requestCode, result.userDefErrorCode,
                        result.userDefErrorMsg);
            }
        } else if (result.reqHashCode == GET_BOUND_BROKERS_HASH_CODE) {
            int handleId = (Integer) result.reqTag;
            TPAsyncRequest request = boundBrokersRequests.remove(handleId);
            if (request != null) {
                request.stop_working_thread();
            }
            GetBoundBrokersDelegate delegate = boundBrokersDelegates.remove(handleId);
            if (delegate != null) {
                delegate.onGetBoundBrokersFailed(result.connectionCode, result.requestCode, result.userDefErrorCode,
                        result.userDefErrorMsg);
            }
        }
    }
}
