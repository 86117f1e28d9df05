/*
 * Dispatches financial-statement detail requests to one of three per-market request objects and
 * hands the parsed result to a single caller-supplied delegate. requestFinanceDetail picks a
 * builder by market id. Each builder validates the symbol and delegate, stores them in shared
 * fields, builds a URL on the quote server, cancels any pending request of the same kind and
 * starts a new one with this object as the callback. onRequestComplete and onReqeustFailed match
 * each response by its reqHashCode, notify the delegate, stop the worker thread and clear the
 * request and delegate fields. Three mapping methods turn statement-type ids into short type
 * strings.
 */
package com.tencent.portfolio.stockdetails.finance.request;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.report.PMIGReport;

import java.util.ArrayList;
import java.util.Locale;

public class CPortfolioFinanceDetailCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {

    // 港股公司
    private CPortfolioHKFinanceDetailRequest mHkRequest;
    /**
     * Stores the symbol exactly as passed in, and that unstripped form is what the delegate
     * receives for a Hong Kong reply.
     */
    private String mHkSymbol;

    // 沪深股公司
    private CPortfolioHSFinanceDetailRequestB mHsRequestB;
    /**
     * Written by both Shanghai/Shenzhen paths (search and detail) with the full symbol; only their
     * URLs use the stripped form.
     */
    private String mHsSymbol;

    // 美股公司
    private CPortfolioUSFinanceDetailRequest mUsRequest;
    /**
     * Unlike the other two symbol fields, this holds the symbol with its first two characters
     * removed, and the delegate receives that stripped form.
     */
    private String mUsSymbol;

    /**
     * One delegate is shared by all markets. Each new request overwrites it and any completion or
     * failure clears it. So when two markets are in flight, only the first response to arrive is
     * delivered, to whichever delegate was set last.
     */
    private CPortfolioFinanceDetailDelegate mDelegate;
    private static CPortfolioFinanceDetailCallCenter sInstance;

    /**
     * Created lazily on the first call and then reused, so every caller shares the request, symbol
     * and delegate fields.
     */
    public static CPortfolioFinanceDetailCallCenter getInstance() {
        if (sInstance == null) {
            sInstance = new CPortfolioFinanceDetailCallCenter();
        }
        return sInstance;
    }

    /*
     * 获取财报的类型
     */
    private String mReportType = null;
    /**
     * Holds the last rttype from the Hong Kong and Shanghai/Shenzhen search paths; the detail path
     * and the US/UK path put rtType straight into the URL without storing it here.
     */
    private String mRtType = null;
    /**
     * Maps 769, 770 and 771 to "lrb", "zcfz" and "xjll". The result is kept in the shared
     * mReportType field, so an unmatched type returns whatever the previous call of this or the
     * other two mapping methods left there, or null if none has run. For example,
     * getBankReportType(773) followed by getEnterpriseReportType(1) returns "zhsy".
     */
    public String getEnterpriseReportType(int statementType) {
        switch (statementType) {
            case 769: {
                mReportType = "lrb";
                break;
            }
            //资产负债表-企业
            case 770: {
                mReportType = "zcfz";
                break;
            }
            case 771: {
                mReportType = "xjll";
                break;
            }
            default: {
                break;
            }
        }
        return mReportType;
    }

    /**
     * Maps 772, 773 and 774 to "xjll", "zhsy" and "zcfz"; "xjll" and "zcfz" are the same strings
     * the enterprise mapping gives for other ids. An unmatched id returns the shared field's
     * previous value.
     */
    public String getBankReportType(int statementType) {
        switch (statementType) {
            case 772: {
                mReportType = "xjll";
                break;
            }
            case 773: {
                mReportType = "zhsy";
                break;
            }
            //资产负债表-银行
            case 774: {
                mReportType = "zcfz";
                break;
            }
            default: {
                break;
            }
        }
        return mReportType;
    }

    /**
     * Maps 775, 776 and 777 to "income", "balance" and "cash", writing through the same shared
     * field, so an unmatched id again returns the value left by the last mapping call.
     */
    public String getStatementTypeKey(int statementType) {
        switch (statementType) {
            case 775: {
                mReportType = "income";
                break;
            }
            case 776: {
                mReportType = "balance";
                break;
            }
            case 777: {
                mReportType = "cash";
                break;
            }
            default: {
                break;
            }
        }
        return mReportType;
    }

    /**
     * Returns 0 once a request is started, and -1 when the chosen builder rejects a null or empty
     * symbol or a null delegate. An unrecognized marketId also returns 0, although nothing is sent
     * and the delegate is never called.
     */
    public int requestFinanceDetail(int marketId, String symbol, String reportType, String rtType, CPortfolioFinanceDetailDelegate delegate) {
        int requestResult = 0;
        switch (marketId) {
            case 518: {
                requestResult = requestHkFinanceDetail(symbol, reportType, rtType, delegate);
                break;
            }
            case 521: {
                requestResult = requestHsSearchFinanceDetail(symbol, reportType, rtType, delegate);
                break;
            }
            case 529: {
                requestResult = requestUsFinanceDetail(symbol, reportType, rtType, delegate);
                break;
            }
            case 530: {
                // This path takes no reportType, so the query carries only the symbol and rtType.
                requestResult = requestHsFinanceDetail(symbol, rtType, delegate);
                break;
            }
            case 531: {
                // Market 531 reuses the US request object and reply code with the UK endpoint, so
                // it cancels and replaces any pending US request.
                requestResult = requestUsOrUkFinanceDetail(true, symbol, reportType, rtType, delegate);
                break;
            }
            default: {
                break;
            }
        }
        return requestResult;
    }

    /**
     * Stops every pending request and drops the delegate, so no callback reaches the caller
     * afterwards. The completion handler notifies only while the matching request field is set,
     * and the failure handler only while the delegate is set.
     */
    public void cancelRequests() {
        if (mHkRequest != null) {
            mHkRequest.cancelRequest();
            mHkRequest.stop_working_thread();
            mHkRequest = null;
        }
        if (mHsRequestB != null) {
            mHsRequestB.cancelRequest();
            mHsRequestB.stop_working_thread();
            mHsRequestB = null;
        }
        if (mUsRequest != null) {
            mUsRequest.cancelRequest();
            mUsRequest.stop_working_thread();
            mUsRequest = null;
        }
        if (mDelegate != null) {
            mDelegate = null;
        }
    }

    /**
     * Rejects a null or empty symbol and a null delegate with -1 before any field is written, so a
     * rejected call leaves the previous request's state intact.
     */
    private int requestHkFinanceDetail(String symbol, String reportType, String rtType, CPortfolioFinanceDetailDelegate delegate) {
        if (symbol == null || symbol.length() == 0) {
            return -1;
        }
        if (delegate == null) {
            return -1;
        }
        mHkSymbol = symbol;
        mDelegate = delegate;
        mRtType = rtType;

        // num is fixed at 10, and Locale.US keeps %d formatted with ASCII digits whatever the
        // device locale; the symbol is sent unstripped.
        String hkUrl = String.format(Locale.US, DomainManager.INSTANCE.getHangqingServer()
                + "/stock/corp/hkcwbb/detail?symbol=%s&type=%s&rttype=%s&num=%d", mHkSymbol, reportType, mRtType, 10);
        TPAsyncRequest.AsyncRequestStruct hkrequest = new TPAsyncRequest.AsyncRequestStruct();
        hkrequest.url = PMIGReport.combineUrl(hkUrl);
        // 520 tags the response so that both callback handlers route it to the Hong Kong fields.
        hkrequest.reqHashCode = 520;
        // Any earlier Hong Kong request is cancelled and its thread stopped before replacement, so
        // at most one Hong Kong request object is held at a time.
        if (mHkRequest != null) {
            mHkRequest.cancelRequest();
            mHkRequest.stop_working_thread();
        }
        mHkRequest = new CPortfolioHKFinanceDetailRequest(this);
        mHkRequest.startHttpThread("portfolio_hk_finance_detail");
        mHkRequest.doRequest(hkrequest);
        return 0;
    }

    /**
     * Shares mHsRequestB and reply code 528 with requestHsFinanceDetail, so starting either one
     * cancels a pending call of the other.
     */
    private int requestHsSearchFinanceDetail(String symbol, String reportType, String rtType, CPortfolioFinanceDetailDelegate delegate) {
        if (symbol == null || symbol.length() == 0) {
            return -1;
        }
        if (delegate == null) {
            return -1;
        }
        mHsSymbol = symbol;
        mDelegate = delegate;
        mRtType = rtType;

        // substring(2) drops the first two characters for the URL. A one-character symbol passes
        // the empty check but makes substring throw StringIndexOutOfBoundsException after the
        // fields above are already written.
        String url = String.format(Locale.US, DomainManager.INSTANCE.getHangqingServer()
                + "/stock/corp/shcw/search?symbol=%s&type=%s&rttype=%s&num=%d", mHsSymbol.substring(2), reportType, mRtType, 10);
        TPAsyncRequest.AsyncRequestStruct hsRequestB = new TPAsyncRequest.AsyncRequestStruct();
        hsRequestB.url = PMIGReport.combineUrl(url);
        hsRequestB.reqHashCode = 528;

        if (mHsRequestB != null) {
            mHsRequestB.cancelRequest();
            mHsRequestB.stop_working_thread();
        }
        mHsRequestB = new CPortfolioHSFinanceDetailRequestB(this);
        mHsRequestB.startHttpThread("portfolio_hs_finance_detail_b");
        mHsRequestB.doRequest(hsRequestB);
        return 0;
    }

    /**
     * Unlike the search path, this does not update mRtType, ignores reportType and has num=10
     * written into the pattern.
     */
    private int requestHsFinanceDetail(String symbol, String rtType, CPortfolioFinanceDetailDelegate delegate) {
        if (symbol == null || symbol.length() == 0) {
            return -1;
        }
        if (delegate == null) {
            return -1;
        }
        mHsSymbol = symbol;
        mDelegate = delegate;
        String url = String.format(Locale.US, DomainManager.INSTANCE.getHangqingServer()
                + "/stock/corp/finance/detail?symbol=%s&rttype=%s&num=10", mHsSymbol.substring(2), rtType);
        TPAsyncRequest.AsyncRequestStruct hsRequestB = new TPAsyncRequest.AsyncRequestStruct();
        hsRequestB.url = PMIGReport.combineUrl(url);
        hsRequestB.reqHashCode = 528;

        if (mHsRequestB != null) {
            mHsRequestB.cancelRequest();
            mHsRequestB.stop_working_thread();
        }
        mHsRequestB = new CPortfolioHSFinanceDetailRequestB(this);
        mHsRequestB.startHttpThread("portfolio_hs_finance_detail_b");
        mHsRequestB.doRequest(hsRequestB);
        return 0;
    }

    private int requestUsFinanceDetail(String symbol, String reportType, String rtType, CPortfolioFinanceDetailDelegate delegate) {
        return requestUsOrUkFinanceDetail(false, symbol, reportType, rtType, delegate);
    }

    /**
     * Serves both US (requestUK false) and UK (true). The flag only appends "Uk" to the endpoint
     * and changes the thread name; both share mUsRequest, mUsSymbol and reply code 530.
     */
    private int requestUsOrUkFinanceDetail(boolean requestUK, String symbol, String reportType, String rtType, CPortfolioFinanceDetailDelegate delegate) {
        if (symbol == null || symbol.length() == 0) {
            return -1;
        }
        if (delegate == null) {
            return -1;
        }
        // A one-character symbol makes substring throw here, before any field has changed.
        mUsSymbol = symbol.substring(2);
        mDelegate = delegate;
        String usUrl = String.format(Locale.US, DomainManager.INSTANCE.getHangqingServer() + "/appstock/us/finDetail/search"
                + (requestUK ? "Uk" : "") + "?symbol=%s&type=%s&rttype=%s&num=%d", mUsSymbol, reportType, rtType, 10);
        TPAsyncRequest.AsyncRequestStruct usrequest = new TPAsyncRequest.AsyncRequestStruct();
        usrequest.url = PMIGReport.combineUrl(usUrl);
        usrequest.reqHashCode = 530;
        if (mUsRequest != null) {
            mUsRequest.cancelRequest();
            mUsRequest.stop_working_thread();
        }
        mUsRequest = new CPortfolioUSFinanceDetailRequest(this);
        mUsRequest.startHttpThread("portfolio_" + (requestUK ? "UK" : "US") + "_finance_detail");
        mUsRequest.doRequest(usrequest);
        return 0;

    }

    /**
     * Routes each response by reqHashCode. The delegate is called only if the matching request
     * field is still set, so a reply arriving after cancelRequests is dropped. The delegate is
     * cleared in every matched case, which ends the session. reqResultObj is cast unchecked to the
     * ArrayList the request object produced.
     */
    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct result) {
        if (result.reqHashCode == 528) {
            if (mHsRequestB != null) {
                if (mDelegate != null) {
                    ArrayList<Object> object = (ArrayList<Object>) result.reqResultObj;
                    mDelegate.onFinanceDetailCompleted(mHsSymbol, object);
                }
                mHsRequestB.stop_working_thread();
                mHsRequestB = null;
            }
            if (mDelegate != null) {
                mDelegate = null;
            }
        }
        if (result.reqHashCode == 520) {
            ArrayList<Object> object = (ArrayList<Object>) result.reqResultObj;
            if (mHkRequest != null) {
                if (mDelegate != null) {
                    mDelegate.onFinanceDetailCompleted(mHkSymbol, object);
                }
                mHkRequest.stop_working_thread();
                mHkRequest = null;
            }
            if (mDelegate != null) {
                mDelegate = null;
            }
        }
        if (result.reqHashCode == 530) {
            ArrayList<Object> object = (ArrayList<Object>) result.reqResultObj;
            if (mUsRequest != null) {
                if (mDelegate != null) {
                    mDelegate.onFinanceDetailCompleted(mUsSymbol, object);
                }
                mUsRequest.stop_working_thread();
                mUsRequest = null;
            }
            if (mDelegate != null) {
                mDelegate = null;
            }
        }
    }

    /**
     * Mirrors onRequestComplete, but notifies the delegate even when the request field was already
     * cleared, passing the connection and request codes from the result, then clears the delegate.
     */
    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct result) {
        if (result.reqHashCode == 528) {
            if (mHsRequestB != null) {
                mHsRequestB.stop_working_thread();
                mHsRequestB = null;
            }
            if (mDelegate != null) {
                mDelegate.onFinanceDetailFailed(result.connectionCode, result.requestCode);
                mDelegate = null;
            }
        }
        if (result.reqHashCode == 520) {
            if (mHkRequest != null) {
                mHkRequest.stop_working_thread();
                mHkRequest = null;
            }
            if (mDelegate != null) {
                mDelegate.onFinanceDetailFailed(result.connectionCode, result.requestCode);
                mDelegate = null;
            }
        }
        if (result.reqHashCode == 530) {
            if (mUsRequest != null) {
                mUsRequest.stop_working_thread();
                mUsRequest = null;
            }
            if (mDelegate != null) {
                mDelegate.onFinanceDetailFailed(result.connectionCode, result.requestCode);
                mDelegate = null;
            }
        }
    }

    /**
     * The delegate receives at most one of these calls per accepted request, and none once
     * cancelRequests or another response has cleared it.
     */
    public interface CPortfolioFinanceDetailDelegate {
        /**
         * detailSymbol is the stored symbol of the market that answered: full for Hong Kong and
         * Shanghai/Shenzhen, with the first two characters removed for US/UK.
         */
        void onFinanceDetailCompleted(String detailSymbol, ArrayList<Object> result);

        void onFinanceDetailFailed(int connectionCode, int requestCode);
    }
}
