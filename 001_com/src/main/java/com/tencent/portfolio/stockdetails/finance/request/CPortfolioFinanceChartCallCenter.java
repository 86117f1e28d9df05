/*
 * Fetches the main and the basic finance report of one stock code and delivers each to its own
 * delegate. The two kinds run independently. Each has a request field that makes a second request
 * of the same kind return -2 until its callback or cancelAll clears it, and a delegate field that
 * is called at most once per request. The code is not kept in a field. It travels in each
 * request's reqTag and is read back in both callbacks.
 */
package com.tencent.portfolio.stockdetails.finance.request;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.stockdetails.finance.bean.FinanceReportBasic;
import com.tencent.portfolio.stockdetails.finance.bean.FinanceReportMain;

/**
 * Each request object is created with this instance as its callback, so answers for both kinds
 * come back through the two callback methods below.
 */
public class CPortfolioFinanceChartCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {
    private CPortfolioFinanceMainDelegate mainDelegate;
    private CPortfolioFinanceBasicDelegate basicDelegate;

    private CPortfolioFinanceMainRequest mainRequest;
    private CPortfolioFinanceBasicRequest basicRequest;

    //////////////////////////////////////////////////////////////////////////////
    // 提供给上层调用接口
    public int requestMainFinance(String code, CPortfolioFinanceMainDelegate delegate) {
        // Returns -1 for a null or empty code or a null delegate, -2 while a main request is
        // pending, and 0 once started.
        if (null == code || 0 == code.length() || null == delegate) {
            return -1;
        }
        if (null != mainRequest) {
            return -2;
        }
        mainDelegate = delegate;

        // Only a %s argument is formatted, so the default locale used here leaves the URL
        // unchanged.
        String url = String.format(DomainManager.INSTANCE.getHangqingServer() + "/stock/corp/finance/main?symbol=%s", code);
        TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
        request.url = PMIGReport.combineUrl(url);
        // Here 516 marks the main report, while CPortfolioFinanceCallCenter uses the same value
        // for HK. It only has to differ from the basic request's 515 within this class.
        request.reqHashCode = 516;
        // Carrying the code on the struct means the callback reports the code of the request that
        // actually answered.
        request.reqTag = code;
        String name = "portfolio_main_finance";

        // mainRequest is assigned before doRequest, so a repeat call already sees it as pending.
        mainRequest = new CPortfolioFinanceMainRequest(this);
        mainRequest.startHttpThread(name);
        mainRequest.doRequest(request);

        return 0;
    }

    /**
     * Uses the same checks and return codes as requestMainFinance, but with its own request field,
     * so main and basic can be pending together.
     */
    public int requestBasicFinance(String code, CPortfolioFinanceBasicDelegate delegate) {
        if (null == code || 0 == code.length() || null == delegate) {
            return -1;
        }
        if (null != basicRequest) {
            return -2;
        }

        basicDelegate = delegate;

        String url = String.format(DomainManager.INSTANCE.getHangqingServer() + "/stock/corp/finance/basic?symbol=%s", code);
        TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
        request.url = PMIGReport.combineUrl(url);
        // 515 routes this answer to the basic branch of both callbacks.
        request.reqHashCode = 515;
        request.reqTag = code;
        String name = "portfolio_basic_finance";

        basicRequest = new CPortfolioFinanceBasicRequest(this);
        basicRequest.startHttpThread(name);
        basicRequest.doRequest(request);

        return 0;
    }

    // 取消所有请求并清空回调
    public void cancelAll() {
        // Both delegates are cleared before the requests are cancelled, so a late answer finds no
        // one to call. Both request fields end null, so new requests are accepted right away.
        mainDelegate = null;
        basicDelegate = null;

        if (null != mainRequest) {
            mainRequest.cancelRequest();
            mainRequest.stop_working_thread();
            mainRequest = null;
        }

        if (null != basicRequest) {
            basicRequest.cancelRequest();
            basicRequest.stop_working_thread();
            basicRequest = null;
        }
    }

    /**
     * Dispatches on reqHashCode and ignores any other value. reqTag is cast back to the String
     * stored at start, and reqResultObj to the report type that kind's delegate expects.
     */
    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct request) {
        // The request reference is released before the delegate runs so the delegate can start a
        // new request. The delegate is cleared before the call so each request gets only one
        // callback and a request the delegate starts keeps its own delegate.
        if (request.reqHashCode == 516) {
            if (mainRequest != null) {
                mainRequest.stop_working_thread();
                mainRequest = null;
            }
            if (mainDelegate != null) {
                FinanceReportMain result = (FinanceReportMain) request.reqResultObj;
                CPortfolioFinanceMainDelegate delegate = mainDelegate;
                mainDelegate = null;
                delegate.onMainSuccess((String) request.reqTag, result);
            }
        } else if (request.reqHashCode == 515) {
            if (basicRequest != null) {
                basicRequest.stop_working_thread();
                basicRequest = null;
            }
            if (basicDelegate != null) {
                FinanceReportBasic result = (FinanceReportBasic) request.reqResultObj;
                CPortfolioFinanceBasicDelegate delegate = basicDelegate;
                basicDelegate = null;
                delegate.onBasicSuccess((String) request.reqTag, result);
            }
        }
    }

    /**
     * Mirrors onRequestComplete. It releases the request, clears the delegate before calling it,
     * and forwards the struct's connectionCode and requestCode.
     */
    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct request) {
        if (request.reqHashCode == 516) {
            if (mainRequest != null) {
                mainRequest.stop_working_thread();
                mainRequest = null;
            }
            if (mainDelegate != null) {
                CPortfolioFinanceMainDelegate delegate = mainDelegate;
                mainDelegate = null;
                delegate.onMainFailed((String) request.reqTag, request.connectionCode, request.requestCode);
            }
        } else if (request.reqHashCode == 515) {
            if (basicRequest != null) {
                basicRequest.stop_working_thread();
                basicRequest = null;
            }
            if (basicDelegate != null) {
                CPortfolioFinanceBasicDelegate delegate = basicDelegate;
                basicDelegate = null;
                delegate.onBasicFailed((String) request.reqTag, request.connectionCode, request.requestCode);
            }
        }
    }

    public interface CPortfolioFinanceMainDelegate {
        /**
         * Called at most once per started main request, with the code taken from reqTag.
         */
        void onMainSuccess(String code, FinanceReportMain result);

        void onMainFailed(String code, int connectionCode, int requestCode);
    }

    public interface CPortfolioFinanceBasicDelegate {
        /**
         * Called at most once per started basic request, with the code taken from reqTag.
         */
        void onBasicSuccess(String code, FinanceReportBasic result);

        void onBasicFailed(String code, int connectionCode, int requestCode);
    }
}
