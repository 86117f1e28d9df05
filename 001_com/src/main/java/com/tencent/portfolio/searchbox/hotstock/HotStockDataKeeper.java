/*
 * Keeps two independent caches of hot-search data, a general one and a winner-list one, fetches
 * each from the quotes server, stores the parsed result to a file and notifies registered
 * listeners. Each channel follows the same path: a request method sets a volatile in-flight flag,
 * sends the URL through its own HotStockRequest, and the matching callback stops the worker
 * thread, clears the flag and, on a non-null parse result, replaces the cache, writes it out
 * asynchronously and calls the listeners. The single INSTANCE holds all this state, so every
 * caller shares the same caches and listener lists. Only the general cache is reloaded from disk
 * at construction.
 */
package com.tencent.portfolio.searchbox.hotstock;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.TPAsyncObject2File;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.searchbox.hotstock.data.HotSearchData;

import java.util.ArrayList;

public enum HotStockDataKeeper {

    INSTANCE;
    private static final String FILE_HOT_STOCK = "hotstocks_1.d";

    /**
     * Last successful general hot-search result, loaded from the cache file in the constructor;
     * each successful response replaces the object rather than changing it.
     */
    private HotSearchData mHotSearchData = null;
    private ArrayList<HotStockUpdateListener> mListenerArray = new ArrayList<HotStockUpdateListener>();

    /**
     * Runs once, when the enum constant is created; instance field initializers have already run
     * by then, so the listener lists and request objects exist before the cache is read.
     */
    HotStockDataKeeper() {
        mHotSearchData = (HotSearchData) TPFileSysUtil.readObjectFromFile(TPPathUtil.getFullPath(FILE_HOT_STOCK, 8577914));
    }

    /**
     * Writes the current object to the same path the constructor reads from, so the next process
     * start sees the latest successful response.
     */
    private void updateFileData() {

        String hotStockFile = TPPathUtil.getFullPath(FILE_HOT_STOCK, 8577914);
        TPAsyncObject2File.write(mHotSearchData, hotStockFile);
    }

    /**
     * Null and already registered listeners are ignored, so a listener added twice is still
     * notified once.
     */
    public void addHotStockUpdateListener(HotStockUpdateListener listener) {
        if (null != listener) {
            if (!mListenerArray.contains(listener)) {
                mListenerArray.add(listener);
            }
        }
    }

    public void removeHotStockUpdateListener(HotStockUpdateListener listener) {
        if (null != listener) {
            mListenerArray.remove(listener);
        }
    }

    public HotSearchData getHotStocks() {
        return mHotSearchData;
    }

    /**
     * Set by requestHotStocks and cleared on completion, failure or cancel, so a second request
     * cannot start while one is pending.
     */
    private volatile boolean mRequesting = false;
    private TPAsyncRequest.TPAsyncRequestCallback mCallback = new TPAsyncRequest.TPAsyncRequestCallback() {
        @Override
        public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct result) {
            // The worker thread is stopped on every outcome, because requestHotStocks starts a new
            // one for each request.
            mRequest.stop_working_thread();
            // A failed parse yields null; the cached data is then kept and listeners are not
            // notified.
            if (result.reqResultObj == null) {
                mRequesting = false;
                return;
            }
            mHotSearchData = (HotSearchData) result.reqResultObj;
            updateFileData();
            // Cleared before the listeners run, so a listener may start another request from
            // inside onDataUpdated.
            mRequesting = false;
            if (mListenerArray != null && mListenerArray.size() > 0) {
                // Walking from the end lets a listener remove itself during its call without
                // shifting an entry that has not been visited yet.
                for (int i = mListenerArray.size() - 1; i >= 0; i--) {
                    HotStockUpdateListener listener = mListenerArray.get(i);
                    if (listener != null) {
                        listener.onDataUpdated(mHotSearchData);
                    }
                }
            }
        }

        @Override
        public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct result) {
            mRequest.stop_working_thread();
            mRequesting = false;
        }
    };

    /**
     * Must stay declared after mCallback: instance initializers run in text order, so an earlier
     * position would hand null to the constructor. The callback reads mRequest only when a
     * response arrives, after this field is set.
     */
    private HotStockRequest mRequest = new HotStockRequest(mCallback);

    public void requestHotStocks() {
        if (mRequesting) {
            //正在请求中
            return;
        }
        mRequesting = true;
        TPAsyncRequest.AsyncRequestStruct requstStruct = new TPAsyncRequest.AsyncRequestStruct();
        // Same endpoint as the winner-list request but without the src=lhb query.
        requstStruct.url = PMIGReport.combineUrl(DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/HotStock/getHotStock2");
        // Order per request: set the delegate, start a named worker thread, then send; the
        // callbacks stop that thread when the request ends.
        mRequest.setRequestDelegate(mCallback);
        mRequest.startHttpThread("HotStockRequest");
        mRequest.doRequest(requstStruct);
    }

    public void cancelUpdateHotStocks() {
        // Does nothing unless a request is pending; otherwise it aborts the request, stops its
        // thread and clears the flag so a new request can start, and no listener is called.
        if (mRequesting) {
            mRequest.cancelRequest();
            mRequest.stop_working_thread();
            mRequesting = false;
        }
    }

    public interface HotStockUpdateListener {

        void onDataUpdated(HotSearchData hotSearchData);
    }


    /////winner list hot stock////////////////////////////////////////////////////////////////////////
    private static final String WINNER_LIST_FILE_HOT_STOCK = "winnerlisthotstocks_1.d";

    /**
     * Never read from file in the constructor, so getWinnerListHotStocks returns null until the
     * first successful winner-list response in this process.
     */
    private HotSearchData mWinnerListHotSearchData = null;
    private ArrayList<WinnerListHotStockUpdateListener> mWinnerListListenerArray = new ArrayList<WinnerListHotStockUpdateListener>();

    private void updateWinnerListFileData() {

        String hotStockFile = TPPathUtil.getFullPath(WINNER_LIST_FILE_HOT_STOCK, 8577914);
        TPAsyncObject2File.write(mWinnerListHotSearchData, hotStockFile);
    }

    public void addWinnerListHotStockUpdateListener(WinnerListHotStockUpdateListener listener) {
        if (null != listener) {
            if (!mWinnerListListenerArray.contains(listener)) {
                mWinnerListListenerArray.add(listener);
            }
        }
    }

    public void removeWinnerListHotStockUpdateListener(WinnerListHotStockUpdateListener listener) {
        if (null != listener) {
            mWinnerListListenerArray.remove(listener);
        }
    }

    public HotSearchData getWinnerListHotStocks() {
        return mWinnerListHotSearchData;
    }

    private volatile boolean mWinnerListRequesting = false;
    /**
     * Mirrors mCallback for the winner-list channel: a null parse keeps the cache, and a success
     * writes to its own file and notifies the winner-list listeners in reverse order.
     */
    private TPAsyncRequest.TPAsyncRequestCallback mWinnerListCallback = new TPAsyncRequest.TPAsyncRequestCallback() {
        @Override
        public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct result) {
            mWinnerListRequest.stop_working_thread();
            if (result.reqResultObj == null) {
                mWinnerListRequesting = false;
                return;
            }
            mWinnerListHotSearchData = (HotSearchData) result.reqResultObj;
            updateWinnerListFileData();
            mWinnerListRequesting = false;
            if (mWinnerListListenerArray != null && mWinnerListListenerArray.size() > 0) {
                for (int i = mWinnerListListenerArray.size() - 1; i >= 0; i--) {
                    WinnerListHotStockUpdateListener listener = mWinnerListListenerArray.get(i);
                    if (listener != null) {
                        listener.onWinnerListDataUpdated(mWinnerListHotSearchData);
                    }
                }
            }
        }

        @Override
        public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct result) {
            mWinnerListRequest.stop_working_thread();
            mWinnerListRequesting = false;
        }
    };

    /**
     * Declared after mWinnerListCallback for the same initialization-order reason as mRequest.
     */
    private HotStockRequest mWinnerListRequest = new HotStockRequest(mWinnerListCallback);

    public void requestWinnerListHotStocks() {
        if (mWinnerListRequesting) {
            //正在请求中
            return;
        }
        mWinnerListRequesting = true;
        TPAsyncRequest.AsyncRequestStruct requstStruct = new TPAsyncRequest.AsyncRequestStruct();
        // Adds src=lhb to the shared endpoint; both channels parse their responses with the same
        // HotStockRequest logic.
        requstStruct.url = PMIGReport.combineUrl(DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/HotStock/getHotStock2?src=lhb");
        mWinnerListRequest.setRequestDelegate(mWinnerListCallback);
        mWinnerListRequest.startHttpThread("WinnerListHotStockRequest");
        mWinnerListRequest.doRequest(requstStruct);
    }

    public void cancelWinnerListUpdateHotStocks() {
        if (mWinnerListRequesting) {
            mWinnerListRequest.cancelRequest();
            mWinnerListRequest.stop_working_thread();
            mWinnerListRequesting = false;
        }
    }

    public interface WinnerListHotStockUpdateListener {
        void onWinnerListDataUpdated(HotSearchData hotSearchData);
    }
}
