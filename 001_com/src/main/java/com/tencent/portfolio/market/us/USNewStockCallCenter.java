/*
 * Single shared entry point for two US new-stock list requests: a calendar request and a paged
 * secondary-shares request. Each kind has one in-flight slot made of a request object and a caller
 * callback. A new request is refused while either part is set, and both are cleared on cancel,
 * completion or failure. Both requests use this object as their TPAsyncRequest callback, and
 * onRequestComplete and onReqeustFailed tell them apart by the reqHashCode set when the request
 * was built. Each request runs on its own worker thread, which is stopped when its result arrives,
 * and a caller callback is invoked at most once before being dropped.
 */
package com.tencent.portfolio.market.us;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.AsyncRequestStruct;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.report.PMIGReport;

import java.util.ArrayList;

public class USNewStockCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {
    /**
     * Created lazily on the first getInstance call.
     */
    private static USNewStockCallCenter instance;
    private USNewStockCallCenter$NewStockCalendarDataCallback newStockCalendarCallback;
    private NewStockNoticeRequest newStockNoticeRequest;
    private USNewStockCallCenter$SecondarySharesDataCallback secondarySharesCallback;
    private SecondarySharesRequest secondarySharesRequest;

    private USNewStockCallCenter() {
        this.newStockNoticeRequest = null;
        this.secondarySharesRequest = null;
        this.newStockCalendarCallback = null;
        this.secondarySharesCallback = null;
    }

    public static USNewStockCallCenter getInstance() {
        if (instance == null) {
            instance = new USNewStockCallCenter();
        }
        return instance;
    }

    /**
     * Returns false without changing anything if callback is null or a calendar request is still
     * pending, so the caller must cancel or wait before asking again. On true, the callback later
     * gets onRequestComplete or onRequestFailed, unless cancelNewStockCalendarRequest clears it
     * first.
     */
    public boolean requestNewStockCalendar(USNewStockCallCenter$NewStockCalendarDataCallback callback) {
        if (callback == null || this.newStockCalendarCallback != null || this.newStockNoticeRequest != null) {
            return false;
        }
        this.newStockCalendarCallback = callback;
        TPAsyncRequest.AsyncRequestStruct asyncStruct = new TPAsyncRequest.AsyncRequestStruct();
        String baseUrl = "http://203.0.113.10/quotes.example/appstock/us/ipo/getIpo";
        // The flag selects the second base URL; combineUrl is then applied to whichever one was
        // chosen.
        if (PConfiguration.__env_use_release_server_urls) {
            baseUrl = "http://quotes.example/appstock/us/ipo/getIpo";
        }
        asyncStruct.url = PMIGReport.combineUrl(baseUrl);
        // This tag is how the shared handlers route the response back to the calendar slot, so it
        // must differ from the secondary-shares tag.
        asyncStruct.reqHashCode = 268435457;
        asyncStruct.needCacheData = false;
        // Stored before doRequest because both handlers call stop_working_thread on this field.
        this.newStockNoticeRequest = new NewStockNoticeRequest(this);
        this.newStockNoticeRequest.startHttpThread("NewStockNoticeRequest");
        this.newStockNoticeRequest.doRequest(asyncStruct);
        return true;
    }

    /**
     * Frees both calendar slots so a new request can be made. With nothing pending, it only clears
     * the callback field.
     */
    public void cancelNewStockCalendarRequest() {
        if (this.newStockNoticeRequest != null) {
            this.newStockNoticeRequest.cancelRequest();
            this.newStockNoticeRequest = null;
        }
        this.newStockCalendarCallback = null;
    }

    /**
     * page is inserted as-is next to a fixed limit of 50; for example, page 2 gives
     * page=2&limit=50. The refusal rules are the same as for the calendar request.
     */
    public boolean requestSecondaryShares(int page, USNewStockCallCenter$SecondarySharesDataCallback callback) {
        if (callback == null || this.secondarySharesCallback != null || this.secondarySharesRequest != null) {
            return false;
        }
        this.secondarySharesCallback = callback;
        TPAsyncRequest.AsyncRequestStruct asyncStruct = new TPAsyncRequest.AsyncRequestStruct();
        String baseUrl = "http://203.0.113.10/quotes.example/appstock/us/ipo/getNew?page=%s&limit=%s";
        if (PConfiguration.__env_use_release_server_urls) {
            baseUrl = "http://quotes.example/appstock/us/ipo/getNew?page=%s&limit=%s";
        }
        asyncStruct.url = PMIGReport.combineUrl(String.format(baseUrl, new Object[]{String.valueOf(page), String.valueOf(50)}));
        // Routing tag for the secondary-shares slot in the handlers below.
        asyncStruct.reqHashCode = 268435458;
        asyncStruct.needCacheData = false;
        this.secondarySharesRequest = new SecondarySharesRequest(this);
        this.secondarySharesRequest.startHttpThread("SecondarySharesRequest");
        this.secondarySharesRequest.doRequest(asyncStruct);
        return true;
    }

    /**
     * Frees both secondary-shares slots, as the calendar cancel does.
     */
    public void cancelSecondarySharesRequest() {
        if (this.secondarySharesRequest != null) {
            this.secondarySharesRequest.cancelRequest();
            this.secondarySharesRequest = null;
        }
        this.secondarySharesCallback = null;
    }

    /**
     * The request slot is cleared before the caller's callback runs, but the callback slot only
     * after it returns. A new request of the same kind made from inside that callback is therefore
     * refused. reqResultObj is cast unchecked to ArrayList.
     */
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct struct) {
        switch (struct.reqHashCode) {
            case 268435457:
                QLog.dd("USNewStockCallCenter", "美股新股日历请求成功执行onRequestComplete");
                // Ends the worker thread started in requestNewStockCalendar.
                this.newStockNoticeRequest.stop_working_thread();
                this.newStockNoticeRequest = null;
                if (this.newStockCalendarCallback != null) {
                    this.newStockCalendarCallback.onRequestComplete((ArrayList) struct.reqResultObj);
                    this.newStockCalendarCallback = null;
                    return;
                }
                return;
            case 268435458:
                QLog.dd("USNewStockCallCenter", "美股次新股请求成功执行onRequestComplete");
                this.secondarySharesRequest.stop_working_thread();
                this.secondarySharesRequest = null;
                if (this.secondarySharesCallback != null) {
                    this.secondarySharesCallback.onRequestComplete((ArrayList) struct.reqResultObj);
                    this.secondarySharesCallback = null;
                    return;
                }
                return;
            // Responses with any other tag are ignored.
            default:
                return;
        }
    }

    /**
     * Mirrors onRequestComplete: it forwards the connection code, request code, user-defined error
     * code and message unchanged, with the same slot-clearing order.
     */
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct struct) {
        switch (struct.reqHashCode) {
            case 268435457:
                QLog.dd("USNewStockCallCenter", "美股新股日历请求失败执行onRequestFailed");
                this.newStockNoticeRequest.stop_working_thread();
                this.newStockNoticeRequest = null;
                if (this.newStockCalendarCallback != null) {
                    this.newStockCalendarCallback.onRequestFailed(struct.connectionCode, struct.requestCode, struct.userDefErrorCode, struct.userDefErrorMsg);
                    this.newStockCalendarCallback = null;
                    return;
                }
                return;
            case 268435458:
                QLog.dd("USNewStockCallCenter", "美股次新股请求失败执行onRequestFailed");
                this.secondarySharesRequest.stop_working_thread();
                this.secondarySharesRequest = null;
                if (this.secondarySharesCallback != null) {
                    this.secondarySharesCallback.onRequestFailed(struct.connectionCode, struct.requestCode, struct.userDefErrorCode, struct.userDefErrorMsg);
                    this.secondarySharesCallback = null;
                    return;
                }
                return;
            default:
                return;
        }
    }
}
