/*
 * Singleton that asks the backend for a logged-in user's fund holding status and caches the
 * returned positionStatus per account. requestFundHoldingIfLoggedIn calls sendFundHoldingRequest,
 * which starts a GetFundHoldingRequest on its own thread and files a RequestUnit under a fresh
 * integer tag. The request reports back to onRequestComplete or onReqeustFailed. Both look the
 * unit up by that tag and pass the outcome to the stored callback, which in shown use is
 * holdingCallback. The pending table and the counter are shared by all requests made through the
 * one instance.
 */
package com.tencent.portfolio;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.foundation.connection.PMIGReport;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.utils.TPMmkvUtil;

import java.util.Hashtable;

public class FundTabShowManager implements PortfolioLoginStateListener, TPAsyncRequest.TPAsyncRequestCallback {
    private LoginComponent loginComponent;
    /**
     * Last tag handed out; the first request gets 1.
     */
    private int requestCounter;
    /**
     * Pending requests keyed by tag. An entry is dropped once a non-cache result or a failure
     * arrives for it.
     */
    private final Hashtable<Integer, RequestUnit> pendingRequests = new Hashtable<>();
    private final IGetFundTabHoldingCallBack holdingCallback = new IGetFundTabHoldingCallBack() {
        @Override // com.tencent.portfolio.FundTabShowManager.IGetFundTabHoldingCallBack
        public void onSuccess(Object result) {
            // A null result is treated as a parse failure. Otherwise the result is cast to
            // GetFundHoldingData, the type GetFundHoldingRequest's parser builds.
            if (result != null) {
                GetFundHoldingData resultData = (GetFundHoldingData) result;
                QLog.d("FundTabShowManager", "拉取后端接口数据成功" + resultData);
                LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
                // Login is checked again when the result arrives, so a reply that comes after
                // logout is dropped. The cache key is the access token followed by a fixed suffix,
                // so each account keeps its own value.
                if (loginComponent.isLoggedIn()) {
                    QLog.d("FundTabShowManager", "用户已登录，将拉取到的接口数据" + resultData.positionStatus + "更新到缓存");
                    TPMmkvUtil.putInt(loginComponent.getAccessToken() + "NETWORK_HAS_ETF_HOLDING", resultData.positionStatus);
                    return;
                }
                return;
            }
            QLog.e("FundTabShowManager", "拉取后端接口数据成功，但解析数据异常");
        }

        @Override // com.tencent.portfolio.FundTabShowManager.IGetFundTabHoldingCallBack
        public void onFailed(int connectionCode, int requestCode) {
            QLog.e("FundTabShowManager", "拉取后端接口数据失败，不做处理");
        }
    };

    public interface IGetFundTabHoldingCallBack {
        void onFailed(int connectionCode, int requestCode);

        void onSuccess(Object result);
    }

    /**
     * Binds a tag to its request, whose worker thread is stopped on cleanup, and to the callback
     * the result is routed to.
     */
    private static class RequestUnit {
        Object callback;
        TPAsyncRequest request;
        int requestTag;

        private RequestUnit() {
            this.requestTag = -1;
            this.request = null;
            this.callback = null;
        }
    }

    private FundTabShowManager() {
        this.loginComponent = null;
        this.loginComponent = MDMG.getComponent(LoginComponent.class);
        this.loginComponent.addLoginStateListener(this);
    }

    /**
     * The holder class is initialised on the first call, so the instance and its login listener
     * registration are created once, lazily.
     */
    public static FundTabShowManager getInstance() {
        return FundTabShowManagerHolder.instance;
    }

    public void requestFundHoldingIfLoggedIn() {
        QLog.d("FundTabShowManager", "调用方法requestGetFundHoldingShow");
        LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
        if (loginComponent.isLoggedIn()) {
            QLog.d("FundTabShowManager", "拉取判断是否展示ETF tab的接口配置");
            sendFundHoldingRequest(this.holdingCallback);
            return;
        }
        QLog.d("FundTabShowManager", "未登录，不执行网络请求");
    }

    @Override // com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct struct) {
        RequestUnit unit;
        if (struct == null) {
            return;
        }
        int rtag = ((Integer) struct.reqTag).intValue();
        // Results marked as coming from cache are looked up without removing the entry, so a later
        // callback with the same tag still finds it. Other results remove the entry.
        if (struct.oriCache) {
            unit = this.pendingRequests.get(Integer.valueOf(rtag));
        } else {
            unit = this.pendingRequests.get(Integer.valueOf(rtag));
            this.pendingRequests.remove(Integer.valueOf(rtag));
        }
        if (unit == null) {
            return;
        }
        if (unit.callback == null) {
            return;
        }
        // Only results of request type 1002, the marker sendFundHoldingRequest sets, are routed to
        // the holding callback as a success.
        if (struct.reqHashCode == 1002) {
            IGetFundTabHoldingCallBack fundCallback = (IGetFundTabHoldingCallBack) unit.callback;
            fundCallback.onSuccess(struct.reqResultObj);
        }
        if (!struct.oriCache) {
            if (unit.request != null) {
                unit.request.stop_working_thread();
                unit.request = null;
            }
            unit.callback = null;
        }
    }

    @Override // com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct struct) {
        RequestUnit unit;
        int rtag = ((Integer) struct.reqTag).intValue();
        if (struct.oriCache) {
            unit = this.pendingRequests.get(Integer.valueOf(rtag));
        } else {
            unit = this.pendingRequests.get(Integer.valueOf(rtag));
            this.pendingRequests.remove(Integer.valueOf(rtag));
        }
        if (unit == null) {
            return;
        }
        if (unit.callback == null) {
            return;
        }
        if (struct.reqHashCode == 1002) {
            IGetFundTabHoldingCallBack fundCallback = (IGetFundTabHoldingCallBack) unit.callback;
            fundCallback.onFailed(struct.connectionCode, struct.requestCode);
        }
        // Unlike the completion path, a failure always stops the worker thread and clears the
        // callback, whether or not the result was cached.
        if (unit.request != null) {
            unit.request.stop_working_thread();
            unit.request = null;
        }
        unit.callback = null;
    }

    private int sendFundHoldingRequest(IGetFundTabHoldingCallBack callBack) {
        TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
        request.url = PMIGReport.combineUrl(DomainManager.INSTANCE.getHttpYunyingDomain() + "/svr/user/user_service/get_user_fund_info");
        QLog.d("FundTabShowManager", "发送网络请求拉取基金持仓信息" + request.url);
        request.needCacheData = false;
        request.reqHashCode = 1002;
        // Each call takes the next tag, so a counter of 3 gives tag 4. That tag is set on the
        // request and used as the table key.
        int i = this.requestCounter + 1;
        this.requestCounter = i;
        request.reqTag = Integer.valueOf(i);
        GetFundHoldingRequest fundHoldingRequest = new GetFundHoldingRequest(this);
        fundHoldingRequest.startHttpThread("getFundHoldingRequest");
        fundHoldingRequest.doRequest(request);
        RequestUnit reqUnit = new RequestUnit();
        reqUnit.request = fundHoldingRequest;
        reqUnit.callback = callBack;
        reqUnit.requestTag = i;
        this.pendingRequests.put(Integer.valueOf(i), reqUnit);
        return i;
    }

    /**
     * Login changes trigger nothing here; the cache is refreshed only through
     * requestFundHoldingIfLoggedIn.
     */
    @Override // com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener
    public void onPortfolioLoginStateChanged(int loginStatus) {
    }

    private static class FundTabShowManagerHolder {
        static FundTabShowManager instance = new FundTabShowManager();

        private FundTabShowManagerHolder() {
        }
    }
}
