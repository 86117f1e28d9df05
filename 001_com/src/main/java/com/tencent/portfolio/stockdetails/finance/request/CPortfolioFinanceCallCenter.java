/*
 * Starts asynchronous stock finance requests for several markets and data kinds, and hands each
 * result or failure back to the caller's delegate. Each kind has one request field, one delegate
 * field and one code field. A non-null request field means that kind is in flight, so a second
 * call of the same kind returns -2 until a callback or cancelAll clears it. Every request struct
 * carries its own reqHashCode, from 515 to 521, and both callback methods branch on it to pick
 * that kind's fields. Kinds run independently, so an HK summary and a US slide page can be pending
 * at the same time.
 */
package com.tencent.portfolio.stockdetails.finance.request;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.stockdetails.finance.FinanceListItem;
import com.tencent.portfolio.stockdetails.finance.FinanceYLYCItem;
import com.tencent.portfolio.stockdetails.finance.bean.FinanceSlideListItem;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Every request object this class creates gets this instance as its callback, so all answers come
 * back through onRequestComplete and onReqeustFailed.
 */
public class CPortfolioFinanceCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {
    /**
     * A delegate is set when its request starts and cleared just before it is called back, or by
     * cancelAll. A null delegate therefore means no caller is waiting for that kind.
     */
    private CPortfolioFinanceDelegate hsDelegate;
    private CPortfolioFinanceDelegate usDelegate;
    private CPortfolioFinanceDelegate hkDelegate;
    private CPortfolioFinanceDelegate ukDelegate;
    /**
     * The info request and the paged list request have separate delegates, so both can be pending
     * at once without overwriting each other.
     */
    private CPortfolioSlideFinanceDelegate usSlideDelegate;
    private CPortfolioSlideFinanceDelegate usSlidesDelegate;
    private CPortfolioFinanceYLYCDelegate ylycDelegate;

    /**
     * Each field is non-null while a request of that kind is pending, and each start method checks
     * its own field to refuse overlapping requests. ukRequest reuses the US request type, and both
     * slide fields share one type, so reqHashCode alone tells them apart.
     */
    private CPortfolioHSFinanceRequest hsRequest;
    private CPortfolioHKFinanceRequest hkRequest;
    private CPortfolioUSFinanceRequest usRequest;
    private CPortfolioUSFinanceRequest ukRequest;
    private CPortfolioUSFinanceSlideRequest usSlideRequest;
    private CPortfolioUSFinanceSlideRequest usSlidesRequest;
    private CPortfolioFinanceYLYCRequest ylycRequest;

    /**
     * These are the codes reported back to the delegate. hsCode, hkCode, ylycCode and the slide
     * codes hold the caller's string as given. usCode and ukCode hold it with the two-letter
     * prefix removed.
     */
    private String hsCode;
    private String hkCode;
    private String usCode;
    private String ukCode;
    private String usSlideCode;
    private String ylycCode;
    private String usSlidesCode;

    /* 提供给上层调用接口
     */
    public int requestFinance(String code, CPortfolioFinanceDelegate delegate) {
        // A null code returns -1 here. An empty code fails every prefix test and falls through to
        // requestHsFinance, which also returns -1. For example, "usABC" goes to the US request and
        // any code without an hk, us or uk prefix goes to the HS request.
        if (null == code) {
            return -1;
        }
        //港股和美股前面都是2位代码
        return code.startsWith("hk") ?
                this.requestHkFinance(code, delegate) :
                code.startsWith("us") ?
                        this.requestUsFinance(code, delegate) :
                        code.startsWith("uk") ?
                                this.requestUkFinance(code, delegate) :
                                this.requestHsFinance(code, delegate);
    }

    /* 取消所有请求并清空回调
     */
    public void cancelAll() {
        // For each kind, the delegate is cleared before its request is cancelled and released.
        // Every request field ends null, so each kind can be requested again as soon as this
        // returns.
        hkDelegate = null;
        if (null != hkRequest) {
            hkRequest.cancelRequest();
            hkRequest.stop_working_thread();
            hkRequest = null;
        }

        hsDelegate = null;
        if (null != hsRequest) {
            hsRequest.cancelRequest();
            hsRequest.stop_working_thread();
            hsRequest = null;
        }
        // us
        usDelegate = null;
        if (null != usRequest) {
            usRequest.cancelRequest();
            usRequest.stop_working_thread();
            usRequest = null;
        }

        // usSlide
        usSlideDelegate = null;
        if (null != usSlideRequest) {
            usSlideRequest.cancelRequest();
            usSlideRequest.stop_working_thread();
            usSlideRequest = null;
        }
        // usSlides
        usSlidesDelegate = null;
        if (null != usSlidesRequest) {
            usSlidesRequest.cancelRequest();
            usSlidesRequest.stop_working_thread();
            usSlidesRequest = null;
        }

        // uk
        ukDelegate = null;
        if (null != ukRequest) {
            ukRequest.cancelRequest();
            ukRequest.stop_working_thread();
            ukRequest = null;
        }

        // ylyc
        ylycDelegate = null;
        if (null != ylycRequest) {
            ylycRequest.cancelRequest();
            ylycRequest.stop_working_thread();
            ylycRequest = null;
        }
    }

    /**
     * Fetches the summary for codes without an hk, us or uk prefix and sends the whole code as the
     * symbol. Returns -1 for a null or empty code or a null delegate, -2 while an HS request is
     * pending, and 0 once started.
     */
    private int requestHsFinance(String code, CPortfolioFinanceDelegate delegate) {
        if (null == code || 0 == code.length() || null == delegate) {
            return -1;
        }
        if (null != hsRequest) {
            return -2;
        }

        // The code and delegate are stored before the request starts, so the callback can report
        // this code even if the answer comes back quickly.
        hsCode = code;
        hsDelegate = delegate;

        // Locale.US keeps the formatting independent of the device locale. The formatted URL is
        // passed to PMIGReport.combineUrl, and its return value is the URL that gets requested.
        String url = String.format(Locale.US, DomainManager.INSTANCE.getHangqingServer() + "/stock/corp/cwbb/search?symbol=%s&type=sum&jianjie=1", this.hsCode);
        TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
        request.url = PMIGReport.combineUrl(url);
        // Both callback methods test for 515 to route this answer back to the HS fields. Every
        // kind in this class uses a different value.
        request.reqHashCode = 515;
        String name = "portfolio_hs_finance";

        // The request is created with this class as its callback, started under a kind-specific
        // name and then given the struct. hsRequest is assigned before doRequest, so a repeat call
        // already sees it as pending.
        hsRequest = new CPortfolioHSFinanceRequest(this);
        hsRequest.startHttpThread(name);
        hsRequest.doRequest(request);

        return 0;
    }

    /* 这里的参数code是带 hk这样的标示的
     */
    private int requestHkFinance(String code, CPortfolioFinanceDelegate delegate) {
        // Uses the same checks and return codes as requestHsFinance.
        if (null == code || 0 == code.length() || null == delegate) {
            return -1;
        }
        if (null != hkRequest) {
            return -2;
        }

        // Unlike US and UK, the hk prefix is kept. For example, "hk12345" is sent as the symbol
        // and reported back unchanged.
        hkCode = code;
        hkDelegate = delegate;

        String url = String.format(Locale.US, DomainManager.INSTANCE.getHangqingServer() + "/stock/corp/hkmoney/sumary?symbol=%s&type=sum", this.hkCode);
        TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
        request.url = PMIGReport.combineUrl(url);
        // 516 routes this answer to the HK branch of both callbacks.
        request.reqHashCode = 516;
        String name = "portfolio_hk_finance";

        hkRequest = new CPortfolioHKFinanceRequest(this);
        hkRequest.startHttpThread(name);
        hkRequest.doRequest(request);

        return 0;
    }

    /* 这里的参数code是带 us这样的标示的
     */
    private int requestUsFinance(String code, CPortfolioFinanceDelegate delegate) {
        if (null == code || 0 == code.length() || null == delegate) {
            return -1;
        }
        if (null != usRequest) {
            return -2;
        }

        // For example, "usABC" becomes "ABC", and the delegate later receives this stripped code
        // rather than the caller's string. A code of exactly "us" yields an empty symbol, since
        // only null and zero length are rejected above.
        usCode = code.substring(2); // 美股符号前缀是 us
        usDelegate = delegate;

        String url = String.format(Locale.US, DomainManager.INSTANCE.getHangqingServer() + "/appstock/us/usfin/search?symbol=%s", this.usCode);
        TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
        request.url = PMIGReport.combineUrl(url);
        // 517 routes this answer to the US branch of both callbacks.
        request.reqHashCode = 517;
        String name = "portfolio_US_finance";

        usRequest = new CPortfolioUSFinanceRequest(this);
        usRequest.startHttpThread(name);
        usRequest.doRequest(request);

        return 0;
    }

    /**
     * us侧滑首页数据
     */
    public int requestUsFinanceSlide(String code,CPortfolioSlideFinanceDelegate delegate) {
        // This is a public entry that is not reached through requestFinance. The code is used as
        // given, with no prefix stripping, and the return codes match the other start methods.
        if (null == code || 0 == code.length() || null == delegate) {
            return -1;
        }
        if (null != usSlideRequest) {
            return -2;
        }

        usSlideCode = code;
        usSlideDelegate = delegate;

        String url = String.format(Locale.US, DomainManager.INSTANCE.getHangqingServer() + "/appstock/us/usfin/info?symbol=%s", this.usSlideCode);
        TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
        request.url = PMIGReport.combineUrl(url);
        // 519 routes this answer to the slide-info branch, which reports it to the delegate as
        // page 1.
        request.reqHashCode = 519;
        String name = "portfolio_US_Slide_finance";

        usSlideRequest = new CPortfolioUSFinanceSlideRequest(this);
        usSlideRequest.startHttpThread(name);
        usSlideRequest.doRequest(request);

        return 0;
    }




    /**
     * us侧滑拉取列表
     */
    public int requestUsFinanceSlides(int pageIndex,int pageSize,String code,CPortfolioSlideFinanceDelegate delegate) {
        // pageIndex and pageSize are passed to the server without any range check. Only the code
        // and delegate are validated.
        if (null == code || 0 == code.length() || null == delegate) {
            return -1;
        }
        // Only one page can be in flight at a time. While page 2 is pending, asking for page 3
        // returns -2.
        if (null != usSlidesRequest) {
            return -2;
        }

        usSlidesCode = code;
        usSlidesDelegate = delegate;

        // Like the other URLs, this format uses Locale.US, so %d renders the page numbers with
        // ASCII digits.
        String url = String.format(Locale.US, DomainManager.INSTANCE.getHangqingServer() + "/appstock/us/usfin/sliders?symbol=%s&page=%d&n=%d", code,pageIndex,pageSize);
        TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
        request.url =PMIGReport.combineUrl(url);
        request.reqHashCode = 520;
        // The page index travels with the struct so both callbacks can say which page answered.
        // usSlidesCode alone cannot tell pages apart.
        request.reqTag = pageIndex;
        String name = "portfolio_US_Slide_finance_2";

        usSlidesRequest = new CPortfolioUSFinanceSlideRequest(this);
        usSlidesRequest.startHttpThread(name);
        usSlidesRequest.doRequest(request);

        return 0;
    }


    /* 这里的参数code是带 uk这样的标示的
     */
    private int requestUkFinance(String code, CPortfolioFinanceDelegate delegate) {
        // Uses the same checks and return codes as requestHsFinance.
        if (null == code || 0 == code.length() || null == delegate) {
            return -1;
        }
        if (null != ukRequest) {
            return -2;
        }

        // For example, "ukABC" becomes "ABC", and that stripped code is what the delegate
        // receives.
        ukCode = code.substring(2); // 伦敦股市前缀是 uk
        ukDelegate = delegate;

        String url = String.format(Locale.US, DomainManager.INSTANCE.getHangqingServer() + "/appstock/us/usfin/searchUk?symbol=%s", this.ukCode);
        TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
        request.url = PMIGReport.combineUrl(url);
        // 518 routes this answer to the UK branch of both callbacks.
        request.reqHashCode = 518;
        String name = "portfolio_UK_finance";

        // The UK request reuses the US request type. Only the URL and reqHashCode 518 distinguish
        // it in the callbacks.
        ukRequest = new CPortfolioUSFinanceRequest(this);
        ukRequest.startHttpThread(name);
        ukRequest.doRequest(request);

        return 0;
    }

    /**
     * The profit forecast (ylyc) series of one stock; the code keeps its market prefix. Returns -1
     * on bad input and -2 while a forecast request is still pending.
     */
    public int requestFinanceYLYC(String code, CPortfolioFinanceYLYCDelegate delegate) {
        if (null == code || 0 == code.length() || null == delegate) {
            return -1;
        }
        if (null != ylycRequest) {
            return -2;
        }

        ylycCode = code;
        ylycDelegate = delegate;

        String url = String.format(Locale.US, DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/hkStockinfo/ylyc?symbol=%s", this.ylycCode);
        TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
        request.url = PMIGReport.combineUrl(url);
        // 521 routes this answer to the forecast branch, where the result is cast to a single
        // FinanceYLYCItem rather than a list.
        request.reqHashCode = 521;

        ylycRequest = new CPortfolioFinanceYLYCRequest(this);
        ylycRequest.startHttpThread("portfolio_finance_ylyc");
        ylycRequest.doRequest(request);

        return 0;
    }

    /**
     * Dispatches on reqHashCode, and a value that matches no branch is ignored. Each branch casts
     * reqResultObj to the type its delegate expects, so a non-null result of another type would
     * throw ClassCastException here.
     */
    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct request) {
        // For every kind, the request field is cleared before the delegate runs, so the delegate
        // may issue a new request of the same kind. The delegate and code are cleared before the
        // call as well, so each request gets at most one callback. After cancelAll the delegate is null and late
        // results are dropped.
        if (request.reqHashCode == 515) {
            if (hsRequest != null) {
                hsRequest.stop_working_thread();
                hsRequest = null;
            }
            if (hsDelegate != null) {
                ArrayList<FinanceListItem> result = (ArrayList<FinanceListItem>) request.reqResultObj;
                CPortfolioFinanceDelegate delegate = hsDelegate;
                String code = hsCode;
                hsDelegate = null;
                hsCode = null;
                // For HS and HK the reported code is the caller's full string. The US and UK
                // branches report the stripped symbol instead.
                delegate.onRequestSuccess(code, result);
            }
        } else if (request.reqHashCode == 516) {
            if (hkRequest != null) {
                hkRequest.stop_working_thread();
                hkRequest = null;
            }
            if (hkDelegate != null) {
                ArrayList<FinanceListItem> result = (ArrayList<FinanceListItem>) request.reqResultObj;
                CPortfolioFinanceDelegate delegate = hkDelegate;
                String code = hkCode;
                hkDelegate = null;
                hkCode = null;
                delegate.onRequestSuccess(code, result);
            }
        } else if (request.reqHashCode == 517) {
            if (usRequest != null) {
                usRequest.stop_working_thread();
                usRequest = null;
            }
            if (usDelegate != null) {
                ArrayList<FinanceListItem> result = (ArrayList<FinanceListItem>) request.reqResultObj;
                CPortfolioFinanceDelegate delegate = usDelegate;
                String code = usCode;
                usDelegate = null;
                usCode = null;
                delegate.onRequestSuccess(code, result);
            }
        }else if (request.reqHashCode == 519) {
            if (usSlideRequest != null) {
                usSlideRequest.stop_working_thread();
                usSlideRequest = null;
            }
            if (usSlideDelegate != null) {
                // A missing result stays null, so the slide delegate can receive a null list.
                ArrayList<FinanceSlideListItem> result = null == request.reqResultObj ? null :  (ArrayList<FinanceSlideListItem>) request.reqResultObj;
                CPortfolioSlideFinanceDelegate delegate = usSlideDelegate;
                String code = usSlideCode;
                usSlideDelegate = null;
                usSlideCode = null;
                // The info request has no page index of its own and is reported as page 1, the
                // same as in the failure path.
                delegate.onSlideRequestSuccess(code, result, 1);
            }
        }else if (request.reqHashCode == 520) {
            if (usSlidesRequest != null) {
                usSlidesRequest.stop_working_thread();
                usSlidesRequest = null;
            }
            if (usSlidesDelegate != null) {
                ArrayList<FinanceSlideListItem> result = null == request.reqResultObj ? null :  (ArrayList<FinanceSlideListItem>) request.reqResultObj;
                CPortfolioSlideFinanceDelegate delegate = usSlidesDelegate;
                String code = usSlidesCode;
                usSlidesDelegate = null;
                usSlidesCode = null;
                // This is the page stored in reqTag when the request started. For example, a
                // request for page 3 is reported as page 3.
                delegate.onSlideRequestSuccess(code, result, (int)request.reqTag);
            }
        } else if (request.reqHashCode == 518) {
            if (ukRequest != null) {
                ukRequest.stop_working_thread();
                ukRequest = null;
            }
            if (ukDelegate != null) {
                ArrayList<FinanceListItem> result = (ArrayList<FinanceListItem>) request.reqResultObj;
                CPortfolioFinanceDelegate delegate = ukDelegate;
                String code = ukCode;
                ukDelegate = null;
                ukCode = null;
                delegate.onRequestSuccess(code, result);
            }
        } else if (request.reqHashCode == 521) {
            if (ylycRequest != null) {
                ylycRequest.stop_working_thread();
                ylycRequest = null;
            }
            if (ylycDelegate != null) {
                // The forecast arrives as one item, not a list, which is why this kind has its own
                // delegate interface.
                FinanceYLYCItem result = (FinanceYLYCItem) request.reqResultObj;
                CPortfolioFinanceYLYCDelegate delegate = ylycDelegate;
                String code = ylycCode;
                ylycDelegate = null;
                ylycCode = null;
                delegate.onFinanceYLYCDataCompleted(code, result);
            }
        }

    }

    /**
     * Mirrors onRequestComplete branch for branch. It releases the request, clears the delegate
     * and code before the call, and forwards the struct's connectionCode and requestCode without
     * reading any result object.
     */
    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct request) {
        if (request.reqHashCode == 515) {
            if (hsRequest != null) {
                hsRequest.stop_working_thread();
                hsRequest = null;
            }
            if (hsDelegate != null) {
                CPortfolioFinanceDelegate delegate = hsDelegate;
                String code = hsCode;
                hsDelegate = null;
                hsCode = null;
                delegate.onRequestFailed(code, request.connectionCode, request.requestCode);
            }
        } else if (request.reqHashCode == 516) {
            if (hkRequest != null) {
                hkRequest.stop_working_thread();
                hkRequest = null;
            }
            if (hkDelegate != null) {
                CPortfolioFinanceDelegate delegate = hkDelegate;
                String code = hkCode;
                hkDelegate = null;
                hkCode = null;
                delegate.onRequestFailed(code, request.connectionCode, request.requestCode);
            }
        } else if (request.reqHashCode == 517) {
            if (usRequest != null) {
                usRequest.stop_working_thread();
                usRequest = null;
            }
            if (usDelegate != null) {
                CPortfolioFinanceDelegate delegate = usDelegate;
                String code = usCode;
                usDelegate = null;
                usCode = null;
                delegate.onRequestFailed(code, request.connectionCode, request.requestCode);
            }
        }else if (request.reqHashCode == 519) {
            if (usSlideRequest != null) {
                usSlideRequest.stop_working_thread();
                usSlideRequest = null;
            }
            if (usSlideDelegate != null) {
                CPortfolioSlideFinanceDelegate delegate = usSlideDelegate;
                String code = usSlideCode;
                usSlideDelegate = null;
                usSlideCode = null;
                // Reported as page 1, matching the success path for the info request.
                delegate.onSlideRequestFailed(code,1,request.connectionCode,request.requestCode);
            }
        }else if (request.reqHashCode == 520) {
            if (usSlidesRequest != null) {
                usSlidesRequest.stop_working_thread();
                usSlidesRequest = null;
            }
            if (usSlidesDelegate != null) {
                CPortfolioSlideFinanceDelegate delegate = usSlidesDelegate;
                String code = usSlidesCode;
                usSlidesDelegate = null;
                usSlidesCode = null;
                // The page is read back from reqTag, so the caller knows which page to retry.
                delegate.onSlideRequestFailed(code,(int)request.reqTag,request.connectionCode, request.requestCode);
            }
        }
        else if (request.reqHashCode == 518) {
            if (ukRequest != null) {
                ukRequest.stop_working_thread();
                ukRequest = null;
            }
            if (ukDelegate != null) {
                CPortfolioFinanceDelegate delegate = ukDelegate;
                String code = ukCode;
                ukDelegate = null;
                ukCode = null;
                delegate.onRequestFailed(code, request.connectionCode, request.requestCode);
            }
        } else if (request.reqHashCode == 521) {
            if (ylycRequest != null) {
                ylycRequest.stop_working_thread();
                ylycRequest = null;
            }
            if (ylycDelegate != null) {
                CPortfolioFinanceYLYCDelegate delegate = ylycDelegate;
                String code = ylycCode;
                ylycDelegate = null;
                ylycCode = null;
                delegate.onFinanceYLYCDataFailed(code, request.connectionCode, request.requestCode);
            }
        }
    }

    /* Delegate
     */
    public interface CPortfolioFinanceDelegate {
        /**
         * Called at most once per started request. code is the stored code, stripped for US and
         * UK, and result is whatever the request left in reqResultObj, possibly null.
         */
        void onRequestSuccess(String code, ArrayList<FinanceListItem> result);

        /**
         * Receives the struct's connectionCode and requestCode unchanged.
         */
        void onRequestFailed(String code, int connectionCode, int requestCode);
    }

    /* Delegate
     */
    public interface CPortfolioSlideFinanceDelegate {
        /**
         * page is 1 for the info request and the requested page index for list requests.
         */
        void onSlideRequestSuccess(String code, ArrayList<FinanceSlideListItem> result,int page);

        void onSlideRequestFailed(String code,int page, int connectionCode, int requestCode);
    }

    /* Delegate
     */
    public interface CPortfolioFinanceYLYCDelegate {
        /**
         * Receives ylycCode, which still carries its market prefix, together with one forecast
         * item.
         */
        void onFinanceYLYCDataCompleted(String code, FinanceYLYCItem result);

        void onFinanceYLYCDataFailed(String code, int connectionCode, int requestCode);
    }
}
