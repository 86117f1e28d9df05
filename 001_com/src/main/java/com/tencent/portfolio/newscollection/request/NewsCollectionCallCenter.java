/*
 * Singleton that runs the fetch of the user's news collection list, one fetch at a time.
 * getNewsCollectionList refuses to start while an earlier list request is still held. Otherwise it
 * builds the paged URL, tags the request with reqHashCode 258, and starts a
 * NewsCollectionGetListRequest on its own thread with this object as callback. Both callbacks act
 * only on tag 258: they stop that thread and clear the held request so a new fetch can begin. They
 * then pass the result or error codes to the stored delegate once and drop it.
 */
package com.tencent.portfolio.newscollection.request;

import com.tencent.appconfig.PConfiguration;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.newscollection.data.NewsCollectionItem;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 新闻收藏列表请求的单例调度中心。
 */
public class NewsCollectionCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {
    /**
     * Created lazily by the first getInstance call.
     */
    private static NewsCollectionCallCenter instance = null;
    /**
     * Source of request ids; starts at 0.
     */
    private int requestIdCounter = 0;
    /**
     * Request id to its request and delegate, looked up by cancelRequest.
     */
    private Hashtable<Integer, RequestUnit> pendingRequests = new Hashtable<>();
    /**
     * -1 before the first fetch, so the first cancelRequest call finds no entry.
     */
    int currentRequestId = -1;
    /**
     * Fetched once in the constructor, so later calls use the same login component for the UIN and
     * headers.
     */
    private PortfolioLogin loginComponent;
    /**
     * Post-increment returns the old value: the first call gives 0, the next gives 1.
     */
    private int nextRequestId() {
        return requestIdCounter++;
    }
    private NewsCollectionCallCenter() {
        loginComponent = ((PortfolioLogin) (ModelService.INSTANCE.getModel("COMPONENT_LOGIN")));
    }

    public static NewsCollectionCallCenter getInstance() {
        if (instance == null) {
            instance = new NewsCollectionCallCenter();
        }
        return instance;
    }

    /**
     * The entry is removed from the map before its request is cancelled, its thread is stopped and
     * its delegate is cleared. An unknown id does nothing.
     */
    public void cancelRequest(int requestId) {
        RequestUnit unit = pendingRequests.get(requestId);
        pendingRequests.remove(requestId);
        if (unit != null) {
            unit.request.cancelRequest();
            unit.request.stop_working_thread();
            unit.delegate=null;
        }
    }

    /**
     * Returns 0 when a fetch is started, and -1 when the delegate is null or an earlier list
     * request has not yet called back.
     */
    public int getNewsCollectionList(int pageNo, int pageSize, NewsCollectionListDelegate delegate) {
        if (getListRequest != null || delegate == null) {//仍然被引用
            return -1;
        }
        // Cancels the unit stored under the previous id before a new id replaces it.
        cancelRequest(currentRequestId);
        currentRequestId = nextRequestId();
        listDelegate = delegate;

        // 拼url
        String uin = null;
        if (loginComponent != null && loginComponent.isLoggedIn()) {
            uin = loginComponent.getUserUIN();
        }
        String host = DomainManager.INSTANCE.getHuoDongServer();
        // For example, page 1 and size 20 give "...getLikeNews?uin=12345&page=1&psize=20"; when
        // logged out the UIN is written as "null".
        String strurl = host + String.format("/appstock/news/Likenews/getLikeNews?uin=%s&page=%d&psize=%d", uin, pageNo, pageSize);

        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
        asyncRequestStruct.url = PMIGReport.combineUrl(strurl);
        // Tag that both callbacks check; a callback carrying any other code is ignored.
        asyncRequestStruct.reqHashCode = 258;
        addAuthHeader(asyncRequestStruct);
        getListRequest = new NewsCollectionGetListRequest(this);
        // The request's worker thread is started under this name before doRequest is called, and
        // both callbacks stop it.
        getListRequest.startHttpThread("getlist_newscollection_request");
        getListRequest.doRequest(asyncRequestStruct);
        RequestUnit unit = new RequestUnit();
        unit.delegate = delegate;
        unit.request = getListRequest;
        pendingRequests.put(currentRequestId, unit);
        return 0;
    }

    /**
     * Only a logged-in user of type 10 gets a Cookie header. A null cookie becomes an empty string
     * because Hashtable rejects null values. For other users request.header is left as it was.
     */
    private void addAuthHeader(TPAsyncRequest.AsyncRequestStruct request) {
        if (loginComponent != null && loginComponent.isLoggedIn()
                && loginComponent.getLoginType() == 10) {
            Hashtable<String, String> header = new Hashtable<>();
            String cookies = loginComponent.getCookie();
            if (cookies == null) {
                cookies = "";
            }
            header.put("Cookie", cookies);
            header.put("Charset", "utf-8");
            header.put("connection", "keep-alive");
            request.header = header;
        }
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct request) {
        if (request.reqHashCode == 258) {
            if (getListRequest != null) {
                // Clearing getListRequest is what lets the next getNewsCollectionList call pass
                // its guard.
                getListRequest.stop_working_thread();
                getListRequest = null;
            }
            if (listDelegate != null) {
                ArrayList<NewsCollectionItem> arrayList =
                        (ArrayList<NewsCollectionItem>) request.reqResultObj;
                // The result is whatever NewsCollectionGetListRequest's parser returned, cast to a
                // list.
                listDelegate.onListLoaded(arrayList);
                // Cleared after use, so each stored delegate is called at most once.
                listDelegate = null;
            }
        }
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct request) {
        if (request.reqHashCode == 258) {
            if (getListRequest != null) {
                getListRequest.stop_working_thread();
                getListRequest = null;
            }
            if (listDelegate != null) {
                // The connection code is passed as errorcode and the request code as statuscode.
                listDelegate.onListRequestFailed(request.connectionCode, request.requestCode);
                listDelegate = null;
            }
            QLog.de("lx", "收藏列表onReqeustFailed——userDefErrorCode："
                    + request.userDefErrorCode);
            if (request.userDefErrorCode == -401) {
                ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN"))
                        .doLoginAction(PConfiguration.sApplicationContext,
                                6);
            }

        }
    }

    /**
     * Pairs a running request with the delegate that asked for it, so cancelRequest can stop both.
     */
    private class RequestUnit {
        public TPAsyncRequest request = null;
        public Object delegate = null;
        public Object extra = null;
    }

    /**
     * Non-null from the start of a fetch until one of the callbacks clears it.
     */
    private NewsCollectionGetListRequest getListRequest = null;

    public interface NewsCollectionListDelegate {
        public void onListLoaded(ArrayList<NewsCollectionItem> collections);

        public void onListRequestFailed(int errorcode, int statuscode);
    }

    /**
     * Delegate of the fetch in flight; set when a fetch starts and cleared when either callback
     * delivers.
     */
    private NewsCollectionListDelegate listDelegate = null;

}
