/*
 * Starts and routes the HTTP requests for five kinds of search: keyword, news, sales department,
 * stock pick and community user. Each kind has its own slot holding a request object, a callback
 * and a fixed request code. Starting a search cancels that kind's previous request, stores the new
 * callback, builds a URL-encoded query and runs a request whose worker thread reports back to this
 * single shared instance. onRequestComplete and onReqeustFailed choose the slot by request code,
 * stop and drop the request, call the stored callback and then clear it. The slots share no
 * fields, so searches of different kinds can be in flight together.
 */
package com.tencent.portfolio.searchbox;

import android.text.TextUtils;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.report.PMIGReport;

import java.net.URLEncoder;
import java.util.Locale;

public class SearchCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {
    private static volatile SearchCallCenter instance;
    /**
     * Each code is stored in reqHashCode and is the only thing used to route a result back to its
     * slot, so the five values must stay distinct. The callbacks compare against literals of these
     * same values.
     */
    private final int keyRequestCode = 0x09270001;
    private final int newsRequestCode = 0x09270002;
    private final int salesRequestCode = 0x09270003;
    private final int stockPickRequestCode = 0x09270004;
    private final int socialUserRequestCode = 0x09270005;
    /**
     * In each slot, a null request means nothing is in flight and a null callback means no one is
     * waiting for a result.
     */
    private SearchResultListener searchResultListener = null;
    private SearchKeyResultRequest keySearchRequest = null;
    private NewsSearchResultCallback newsCallback = null;
    private NewsSearchResultRequest newsRequest = null;
    private SalesDepartmentSearchResultCallback salesCallback = null;
    private SalesDepartmentSearchResultRequest salesRequest = null;
    private StockPickSearchResultCallback stockPickCallback = null;
    private StockPickSearchResultRequest stockPickRequest = null;
    private SearchResultListener socialUserListener = null;
    private SocialUserSearchResultRequest socialUserRequest = null;

    private SearchCallCenter() {

    }

    public static SearchCallCenter getInstance() {
        if (instance == null) {
            synchronized (SearchCallCenter.class) {
                if (instance == null) {
                    instance = new SearchCallCenter();
                }
            }

        }
        return instance;
    }

    // cancel key websearch
    public void cancelKeySearch() {
        // Cancels the request, stops its worker thread and releases it. The listener is cleared
        // even when no request exists.
        if (keySearchRequest != null) {
            keySearchRequest.cancelRequest();
            keySearchRequest.stop_working_thread();
            keySearchRequest = null;
        }

        // With the listener gone, a result that still arrives for the cancelled request finds no
        // listener here and is not reported, unless a new search has stored one.
        searchResultListener = null;
    }

    /**
     * @param searchtext -- search key string
     * @return 0-success, -1-fail, -2-throwOut
     * @des: 关键字智能搜索
     */
    @SuppressWarnings("finally")
    public int searchKey(String searchtext, int market, int getstock, int getplate, int getnews, SearchResultListener tlistener) {
        // Returns -1 for empty text, a null listener or a market outside 0 to 6. It returns 0 when
        // the request has been started, and -2 when building or starting it throws.
        int esearch = -1;
        if (!(TextUtils.isEmpty(searchtext)) && tlistener != null) {
            if (market == 0 || market == 1 || market == 2
                    || market == 3 || market == 4
                    || market == 5 || market == 6) {
                // The previous keyword search is cancelled before the new listener is stored, so
                // only the newest query's listener is held.
                cancelKeySearch();
                searchResultListener = tlistener;

                esearch = 0;
                try {
                    String marketStr = "all";//全市场
                    // Market codes map to the query's t value; for example, 3 gives "us", and 0
                    // keeps "all".
                    switch (market) {
                        case 1:
                            marketStr = "hk";//港股市场
                            break;
                        case 2:
                            marketStr = "gp";//个股市场
                            break;
                        case 3:
                            marketStr = "us";//美股市场
                            break;
                        case 4:
                            marketStr = "lhb";//龙虎榜市场
                            break;
                        case 5:
                            marketStr = "jj";//基金
                            break;
                        case 6:
                            marketStr = "ykbj";//股票申购
                            break;
                    }
                    //补上http请求地址
                    String tempAddr = String.format(DomainManager.INSTANCE.getSmartBoxServer() + "/appstock/smartbox/search/get?q=%s&t=%s&stock=%s&plate=%s&news=%s", URLEncoder.encode(searchtext.toLowerCase(Locale.US), "UTF-8").replace("+", "%20"), marketStr, getstock, getplate, getnews);
                    TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();
                    // reqTag keeps the raw, unencoded text, and the callbacks pass it back as
                    // their first argument so the caller can match a result to its query.
                    struct.url = PMIGReport.combineUrl(tempAddr);
                    struct.reqTag = searchtext;
                    struct.reqHashCode = keyRequestCode;

                    // The request reports to this center; its worker thread is started before the
                    // request is issued on it.
                    keySearchRequest = new SearchKeyResultRequest(this);
                    keySearchRequest.startHttpThread("onlineSearchRequest");
                    keySearchRequest.doRequest(struct);
                } catch (Exception e) {
                    // esearch is -2 here, and the finally block returns that same value; on
                    // success it returns 0.
                    esearch = -2;
                    return esearch;
                } finally {
                    return esearch;
                }
            } else
                return -1;
        }
        return -1;
    }

    /**
     * cancel news search
     */
    public void cancelNewsSearch() {
        // Same cancel pattern as cancelKeySearch, for the news slot only.
        if (newsRequest != null) {
            newsRequest.cancelRequest();
            newsRequest.stop_working_thread();
            newsRequest = null;
        }
        newsCallback = null;
    }


    /**
     * @param searchtext -- search text string
     * @param page       -- offset of news result
     * @return 0-success
     */
    @SuppressWarnings("finally")
    public int searchNews(String searchtext, int page, String reqSession, String pageSourceType, NewsSearchResultCallback scallback) {
        int esearch = -1;
        if (!TextUtils.isEmpty(searchtext) && scallback != null) {
            // Cancelling first keeps one news request in flight and replaces the waiting callback.
            cancelNewsSearch();
            newsCallback = scallback;
            esearch = 0;
            try {
                //补上http请求地址
                String tempAddr = String.format(DomainManager.INSTANCE.getProxyServer() + "/ifzqgtimg/appstock/smartbox/search/getSearchNews?q=%s&offset=%s&limit=%s&req_session=%s&type=%s", URLEncoder.encode(searchtext.toLowerCase(Locale.US), "UTF-8").replace("+", "%20"), page, 20, reqSession, pageSourceType);
                TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();
                struct.url = PMIGReport.combineUrl(tempAddr);
                struct.reqTag = searchtext;
                struct.reqHashCode = newsRequestCode;
                newsRequest = new NewsSearchResultRequest(this);
                newsRequest.startHttpThread("NewsSearchResultRequest");
                newsRequest.doRequest(struct);
            } catch (Exception e) {
                esearch = -2;
                // Returns -2 when building or starting the request throws, and 0 otherwise.
                return esearch;
            } finally {
                return esearch;
            }
        }
        return -1;
    }

    // 取消营业部搜索
    void cancelSalesDepartmentSearch() {
        // Cancels only the sales-department slot.
        if (salesRequest != null) {
            salesRequest.cancelRequest();
            salesRequest.stop_working_thread();
            salesRequest = null;
        }
        salesCallback = null;
    }

    // 搜索营业部
    @SuppressWarnings("finally")
    int searchSalesDepartment(String searchtext, SalesDepartmentSearchResultCallback salesDepartmentSearchResultCallback) {
        int esearch = -1;
        // Returns -1 for empty text or a null callback, 0 once started, and -2 on an exception.
        if (!TextUtils.isEmpty(searchtext) && salesDepartmentSearchResultCallback != null) {

            cancelSalesDepartmentSearch();
            salesCallback = salesDepartmentSearchResultCallback;

            esearch = 0;
            try {
                // The text is URL-encoded before it goes into the URL, as in searchKey and searchNews.
                String tempAddr = String.format(DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/smartbox/yiyebu?q=%s", URLEncoder.encode(searchtext, "UTF-8").replace("+", "%20"));
                TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();
                struct.url = PMIGReport.combineUrl(tempAddr);
                struct.reqTag = searchtext;
                struct.reqHashCode = salesRequestCode;
                salesRequest = new SalesDepartmentSearchResultRequest(this);
                salesRequest.startHttpThread("SalesDepartmentSearchResultRequest");
                salesRequest.doRequest(struct);
            } catch (Exception e) {
                esearch = -2;
                return esearch;
            } finally {
                return esearch;
            }
        }
        return -1;
    }

    // 取消 对选股的查询
    void cancelStockPickSearch() {
        // Cancels only the stock-pick slot.
        if (stockPickRequest != null) {
            stockPickRequest.cancelRequest();
            stockPickRequest.stop_working_thread();
            stockPickRequest = null;
        }
        stockPickCallback = null;
    }

    /**
     * 搜索选股
     *
     * @param searchtext                      搜索的文本
     * @param stockPickSearchResultCallback 搜索选股的回调
     * @return 0-success, -1-fail, -2-throwOut
     */
    @SuppressWarnings("finally")
    int searchStockPick(String searchtext, StockPickSearchResultCallback stockPickSearchResultCallback) {
        int esearch = -1;
        // Empty text or a null callback returns -1 without touching the slot.
        if (!TextUtils.isEmpty(searchtext) && stockPickSearchResultCallback != null) {

            cancelStockPickSearch();
            stockPickCallback = stockPickSearchResultCallback;

            esearch = 0;
            try {
                //补上http请求地址
                String tempAddr = String.format(DomainManager.INSTANCE.getProxyServer() + "/ifzqgtimg/appstock/smartbox/search/getSearchXuangu?q=%s", URLEncoder.encode(searchtext, "UTF-8").replace("+", "%20"));
                TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();
                struct.url = PMIGReport.combineUrl(tempAddr);
                struct.reqTag = searchtext;
                struct.reqHashCode = stockPickRequestCode;
                stockPickRequest = new StockPickSearchResultRequest(this);
                stockPickRequest.startHttpThread("StockPickSearchResultRequest");
                stockPickRequest.doRequest(struct);
            } catch (Exception e) {
                esearch = -2;
                // Returns -2 when building or starting the request throws.
                return esearch;
            } finally {
                return esearch;
            }
        }
        return -1;
    }


    // 取消用户搜索
    public void cancelSearch() {
        // Cancels only the community-user search; the other four kinds keep running.
        if (socialUserRequest != null) {
            socialUserRequest.cancelRequest();
            socialUserRequest.stop_working_thread();
            socialUserRequest = null;
        }
        socialUserListener = null;
    }

    /**
     * 搜索社区用户 (the first 50; resultId is the snapshot id of the previous result, or null)
     *
     * @return 0-success, -1-fail, -2-throwOut
     */
    @SuppressWarnings("finally")
    public int search(String searchtext, String resultId, SearchResultListener listener) {
        int esearch = -1;
        if (!TextUtils.isEmpty(searchtext) && listener != null) {
            cancelSearch();
            socialUserListener = listener;

            esearch = 0;
            try {
                // from=0 and size=50 are fixed, so each call asks for the first 50 users.
                String tempAddr = String.format(DomainManager.INSTANCE.getProxyServer() + "/group/newstockgroup/User/UserSearch?content=%s&from=0&size=50", URLEncoder.encode(searchtext, "UTF-8").replace("+", "%20"));
                // snapshotId is added only for a non-null resultId, and that id is encoded
                // separately.
                if (resultId != null) {
                    tempAddr += "&snapshotId=" + URLEncoder.encode(resultId, "UTF-8");
                }
                TPAsyncRequest.AsyncRequestStruct struct = new TPAsyncRequest.AsyncRequestStruct();
                struct.url = PMIGReport.combineUrl(tempAddr);
                struct.reqTag = searchtext;
                struct.reqHashCode = socialUserRequestCode;
                socialUserRequest = new SocialUserSearchResultRequest(this);
                socialUserRequest.startHttpThread("SocialUserSearchResultRequest");
                socialUserRequest.doRequest(struct);
            } catch (Exception e) {
                esearch = -2;
                return esearch;
            } finally {
                return esearch;
            }
        }
        return -1;
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct request) {
        // Each branch first stops the slot's worker thread and drops the request, so the slot has
        // nothing in flight when the callback runs.
        if (request.reqHashCode == 0x09270001) {
            if (keySearchRequest != null) {
                keySearchRequest.stop_working_thread();
                keySearchRequest = null;
            }

            if (searchResultListener != null && request != null) {
                // A null reqTag is reported as an empty string. The keyword listener gets only the
                // result object, without the oriCache flag.
                searchResultListener.onSucceeded((request.reqTag != null ? (String) request.reqTag : ""), request.reqResultObj);
            }
            // Clearing after the call means a request's callback is invoked at most once.
            searchResultListener = null;

        } else if (request.reqHashCode == 0x09270002) {
            if (newsRequest != null) {
                newsRequest.stop_working_thread();
                newsRequest = null;
            }
            if (newsCallback != null && request != null) {
                // News, sales-department and stock-pick callbacks also receive oriCache as their
                // isCache argument.
                newsCallback.onSucceeded((request.reqTag != null ? (String) request.reqTag : ""),request.oriCache, request.reqResultObj);
            }
            newsCallback = null;

        } else if (request.reqHashCode == 0x09270003) {
            if (salesRequest != null) {
                salesRequest.stop_working_thread();
                salesRequest = null;
            }
            if (salesCallback != null && request != null) {
                salesCallback.onSucceeded((request.reqTag != null ? (String) request.reqTag : ""),request.oriCache, request.reqResultObj);
            }
            salesCallback = null;

        } else if (request.reqHashCode == 0x09270004) {
            if (stockPickRequest != null) {
                stockPickRequest.stop_working_thread();
                stockPickRequest = null;
            }
            if (stockPickCallback != null) {
                stockPickCallback.onSucceeded((request.reqTag != null ? (String) request.reqTag : ""),request.oriCache, request.reqResultObj);
            }
            stockPickCallback = null;
        } else if (request.reqHashCode == 0x09270005) {
            if (socialUserRequest != null) {
                socialUserRequest.stop_working_thread();
                socialUserRequest = null;
            }
            if (socialUserListener != null) {
                socialUserListener.onSucceeded((request.reqTag != null ? (String) request.reqTag : ""), request.reqResultObj);
            }
            socialUserListener = null;
        }

    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct request) {

        // Failure routing mirrors onRequestComplete, passing connectionCode and requestCode
        // instead of the result, and clearing the callback afterwards.
        if (request.reqHashCode == 0x09270001) {
            if (keySearchRequest != null) {
                keySearchRequest.stop_working_thread();
                keySearchRequest = null;
            }

            if (searchResultListener != null && request != null) {
                searchResultListener.onFailed((request.reqTag != null ? (String) request.reqTag : ""), request.connectionCode, request.requestCode);
            }
            searchResultListener = null;
        } else if (request.reqHashCode == 0x09270002) {
            if (newsRequest != null) {
                newsRequest.stop_working_thread();
                newsRequest = null;
            }
            if (newsCallback != null && request != null) {
                newsCallback.onFailed((request.reqTag != null ? (String) request.reqTag : ""), request.connectionCode, request.requestCode);
            }
            newsCallback = null;
        } else if (request.reqHashCode == 0x09270003) {
            if (salesRequest != null) {
                salesRequest.stop_working_thread();
                salesRequest = null;
            }
            if (salesCallback != null && request != null) {
                salesCallback.onFailed((request.reqTag != null ? (String) request.reqTag : ""), request.connectionCode, request.requestCode);
            }
            salesCallback = null;
        } else if (request.reqHashCode == 0x09270004) {
            if (stockPickRequest != null) {
                stockPickRequest.stop_working_thread();
                stockPickRequest = null;
            }
            if (stockPickCallback != null) {
                stockPickCallback.onFailed((request.reqTag != null ? (String) request.reqTag : ""), request.connectionCode, request.requestCode);
            }
            stockPickCallback = null;
        } else if (request.reqHashCode == 0x09270005) {
            if (socialUserRequest != null) {
                socialUserRequest.stop_working_thread();
                socialUserRequest = null;
            }
            if (socialUserListener != null) {
                socialUserListener.onFailed((request.reqTag != null ? (String) request.reqTag : ""), request.connectionCode, request.requestCode);
            }
            socialUserListener = null;
        }

    }

    /**
     * Public callback for keyword and community-user searches; it carries no cache flag.
     */
    public interface SearchResultListener {
        void onSucceeded(String reqTag, Object dataObj);

        void onFailed(String reqTag, int connectionCode, int requestCode);
    }

    /**
     * The three package-private callbacks share one shape; isCache carries the request's oriCache
     * value.
     */
    interface NewsSearchResultCallback {
        void onSucceeded(String reqTag, boolean isCache, Object dataObj);

        void onFailed(String reqTag, int connectionCode, int requestCode);
    }

    interface SalesDepartmentSearchResultCallback {
        void onSucceeded(String reqTag, boolean isCache, Object dataObj);

        void onFailed(String reqTag, int connectionCode, int requestCode);
    }

    interface StockPickSearchResultCallback {
        void onSucceeded(String reqTag, boolean isCache, Object dataObj);

        void onFailed(String reqTag, int connectionCode, int requestCode);
    }
}
