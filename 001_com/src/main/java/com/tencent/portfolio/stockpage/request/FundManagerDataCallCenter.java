/*
 * Issues the fund manager info request through a lazily created singleton that keeps at most one
 * request in flight per instance and routes the callback to a single delegate.
 * requestFundManagerData builds the URL from the quote server domain and starts a
 * GetFundManagerDataRequest on its own HTTP thread. Completion, failure or cancelPendingRequest
 * stops that thread and clears both the request and the delegate, which allows the next call.
 */
package com.tencent.portfolio.stockpage.request;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.stockpage.data.FundManagerData;

import java.util.Locale;

public class FundManagerDataCallCenter
implements TPAsyncRequest.TPAsyncRequestCallback {
    private static FundManagerDataCallCenter instance;
    /**
     * Static, but every constructor call resets it to the quote server domain plus a trailing
     * slash.
     */
    public static String baseUrl = "";
    /**
     * The same number is set as reqHashCode on each request and checked in both callbacks, so
     * results tagged with any other value are ignored.
     */
    private final int requestHashCode = 369166337;
    private GetFundManagerDataDelegate delegate = null;
    private GetFundManagerDataRequest request = null;

    public static synchronized FundManagerDataCallCenter getInstance() {
        if (instance == null) {
            instance = new FundManagerDataCallCenter();
        }
        return instance;
    }

    public FundManagerDataCallCenter() {
        baseUrl = DomainManager.INSTANCE.getHangqingServer() + "/";
    }

    public boolean requestFundManagerData(String fundCode, GetFundManagerDataDelegate delegate) {
        // A call made while a delegate is still pending, or with a null delegate, starts nothing
        // and returns false.
        if (this.delegate == null && delegate != null) {
            this.delegate = delegate;
            String url = String.format(Locale.US, "%sappstock/app/fund/managerInfo?code=%s", baseUrl, fundCode);
            TPAsyncRequest.AsyncRequestStruct reqData = new TPAsyncRequest.AsyncRequestStruct();
            reqData.url = PMIGReport.combineUrl(url);
            reqData.reqHashCode = 369166337;
            this.request = new GetFundManagerDataRequest(this);
            this.request.startHttpThread("GetFundManagerDataRequest");
            this.request.doRequest(reqData);
            return true;
        }
        return false;
    }

    public void cancelPendingRequest() {
        if (this.request != null) {
            // The delegate is cleared before cancelling, so no later callback from this request
            // reaches it.
            this.delegate = null;
            this.request.cancelRequest();
            this.request.stop_working_thread();
            this.request = null;
        }
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct reqData) {
        if (reqData.reqHashCode == 369166337) {
            if (this.delegate != null) {
                // The parsed object from GetFundManagerDataRequest is passed on as
                // FundManagerData.
                this.delegate.onSuccess((FundManagerData)reqData.reqResultObj);
            }
            if (this.request != null) {
                this.request.stop_working_thread();
                this.request = null;
            }
            if (this.delegate != null) {
                this.delegate = null;
            }
        }
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct reqData) {
        if (reqData.reqHashCode == 369166337) {
            if (this.request != null) {
                // The thread is stopped before the delegate is told, and both fields are cleared
                // afterwards even when request was already null.
                this.request.stop_working_thread();
            }
            if (this.delegate != null) {
                this.delegate.onFailed(reqData.connectionCode, reqData.requestCode, reqData.userDefErrorCode, reqData.userDefErrorMsg);
            }
            this.request = null;
            this.delegate = null;
        }
    }

    public static interface GetFundManagerDataDelegate {
        public void onSuccess(FundManagerData data);

        public void onFailed(int connectionCode, int requestCode, int errorCode, String errorMsg);
    }

}
