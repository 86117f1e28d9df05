/*
 * Singleton holding at most one TPAsyncCommonRequest and its delegate. requestWarrantsList cancels
 * whatever is pending, stores the delegate and starts request with serverA as the address and
 * serverB as the fallback. On failure, request calls itself again with serverB and a null
 * fallback, so at most two addresses are tried. Both callbacks clear request and delegate before
 * calling out, so the delegate may start a new request from inside its callback.
 */
package com.tencent.portfolio.stockdetails.hkTurbo;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPJSONModelBase;
import com.tencent.portfolio.connect.TPReqBaseStruct;

import java.util.ArrayList;

/**
 * Requests one page of an HK stock's turbo list from the list server its callers give
 * (HKTurboRequestConstant), asking the second server when the first fails. One request at a time:
 * a new one, or cancelRequest, drops the one before and its delegate.
 */
public class HKWarrantsCallCenter {

    public interface GetWarrantsListDelegate {
        void onRequestSucceeded(ArrayList<HKTurboItem> items, boolean cached);

        void onRequestFailed(int connectionCode, int requestCode, int statusCode, String message);
    }

    /** The list server's answer: code 0 and the page's items. */
    public static class TurboListJson extends TPJSONModelBase {
        public ArrayList<HKTurboItem> data;
    }

    private static HKWarrantsCallCenter instance;
    private TPAsyncCommonRequest request;
    private GetWarrantsListDelegate delegate;

    public static synchronized HKWarrantsCallCenter getInstance() {
        if (instance == null) {
            instance = new HKWarrantsCallCenter();
        }
        return instance;
    }

    public void cancelRequest() {
        if (request != null) {
            request.cancelRequest();
            request.stop_working_thread();
            request = null;
        }
        // A late callback for a cancelled request, with no new one started, finds delegate null
        // and calls nothing.
        delegate = null;
    }

    /** sortOrder 1 is descending, 0 ascending; page counts from 1. */
    public void requestWarrantsList(String stockCode, String serverA, String serverB, int page,
                                    String sortKey, int sortOrder, GetWarrantsListDelegate listDelegate) {
        // Drops the previous request and its delegate before the new delegate is stored.
        cancelRequest();
        delegate = listDelegate;
        request(stockCode, serverA, serverB, page, sortKey, sortOrder);
    }

    private void request(final String stockCode, String server, final String nextServer, final int page,
                         final String sortKey, final int sortOrder) {
        // The address is the given server plus the query, for example server "S", code "X", page
        // 2, sort "k", order 0 gives "S?code=X&page=2&sort=k&order=0".
        TPReqBaseStruct struct = new TPReqBaseStruct(server + "?code=" + stockCode + "&page=" + page
                + "&sort=" + sortKey + "&order=" + sortOrder);
        request = new TPAsyncCommonRequest();
        request.requestData(struct, TurboListJson.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object responseModel, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                // Taken before the fields are cleared so it can still be called afterwards.
                GetWarrantsListDelegate listDelegate = delegate;
                if (request != null) {
                    request.stop_working_thread();
                }
                request = null;
                delegate = null;
                if (listDelegate != null) {
                    TurboListJson json = (TurboListJson) responseModel;
                    // A null response or null data gives an empty list, never null; cached is
                    // false when reqStruct is null.
                    listDelegate.onRequestSucceeded(json != null && json.data != null ? json.data : new ArrayList<HKTurboItem>(),
                            reqStruct != null && reqStruct.oriCache);
                }
            }

            @Override
            public void commonRequestFail(int connectionCode, int requestCode, String message, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                if (request != null) {
                    request.stop_working_thread();
                    request = null;
                }
                // Retries only while a fallback exists and cancelRequest has not cleared the
                // delegate; the retry passes null as its fallback, so a second failure is
                // reported.
                if (nextServer != null && delegate != null) {
                    request(stockCode, nextServer, null, page, sortKey, sortOrder);
                    return;
                }
                GetWarrantsListDelegate listDelegate = delegate;
                request = null;
                delegate = null;
                if (listDelegate != null) {
                    // statusCode is always 0 on this path.
                    listDelegate.onRequestFailed(connectionCode, requestCode, 0, message);
                }
            }
        });
    }
}
