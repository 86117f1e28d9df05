/*
 * Issues the two level-2 device requests and routes each result back to the caller's callback.
 * registerDevice and searchDevice each take a new sequence number from requestSeq. Each starts a
 * RegisterDeviceRequest on its own HTTP thread with that number as reqTag, and stores a
 * RequestUnit under it in pendingRequests; the returned number is what cancelRequest expects. When
 * a result arrives, onRequestComplete or onReqeustFailed reads reqTag back and finds the unit. It
 * picks the callback method by reqHashCode (1002 register, 1003 search), then stops the worker
 * thread and drops the references.
 */
package com.tencent.portfolio.hkpay.right;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.hkpay.PayConstants;

import java.util.HashMap;

public class LevelTwoRightCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {

    /**
     * Created lazily by getInstance; every caller shares this one pendingRequests map and sequence
     * counter.
     */
    private static LevelTwoRightCallCenter instance;

    /**
     * 一次请求的序号、请求对象和回调，请求结束后置空引用
     */
    private class RequestUnit {
        /**
         * Stays -1 only until registerDevice or searchDevice assigns the sequence number.
         */
        int seq = -1;
        TPAsyncRequest request = null;
        /**
         * Holds either an IRegisterDeviceCallBack or an ISearchDeviceCallBack. The cast is chosen
         * by the request's reqHashCode when the result arrives, so the two must match.
         */
        Object callback = null;
    }

    /**
     * Keyed by sequence number; an entry is added once the request is started and removed by
     * cancelRequest or by a result not flagged oriCache.
     */
    private HashMap<Integer, RequestUnit> pendingRequests = new HashMap<Integer, RequestUnit>();
    /**
     * Pre-incremented before use, so the first request gets 1 and -1 stays free to signal a null
     * callback.
     */
    private int requestSeq = 0;

    private LevelTwoRightCallCenter(){

    }

    public static LevelTwoRightCallCenter getInstance() {
        if (instance == null) {
            instance = new LevelTwoRightCallCenter();
        }

        return instance;
    }

    public interface IRegisterDeviceCallBack {
        void onRegisterSuccess(Object object);
        void onRegisterFailed(int conCode,int reqCode);
    }

    public interface  ISearchDeviceCallBack {
        void onSearchSuccess(Object object);
        void onSearchFailed(int conCode,int reqCode);
    }

    /**
     * Returns the sequence number to pass to cancelRequest, or -1 without sending anything when
     * callBack is null.
     */
    public int registerDevice(IRegisterDeviceCallBack callBack) {
        if(callBack == null) {
            return -1;
        }
        int reqSeq = ++requestSeq;

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.seq = reqSeq;

        TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
        // The format's placeholder takes the current time in whole seconds, e.g. 12345678 ms
        // becomes "12345"; the formatted URL then goes through PMIGReport.combineUrl.
        request.url = PMIGReport.combineUrl(String.format(DomainManager.INSTANCE.getHSLevel2DataServer() + PayConstants.deviceOnPathFormat, String.valueOf(System.currentTimeMillis()/1000)));
        request.needCacheData = false;
        // Marks the request as a registration, so the result is dispatched to
        // IRegisterDeviceCallBack.
        request.reqHashCode = 1002;
        // Reads the field just incremented above, so here it equals reqSeq; both result handlers
        // cast it back to int to find the unit.
        request.reqTag = requestSeq;

        RegisterDeviceRequest registerDeviceRequest = new RegisterDeviceRequest(this);
        registerDeviceRequest.startHttpThread("RegisterDeviceRequest");
        registerDeviceRequest.doRequest(request);

        requestUnit.request = registerDeviceRequest;
        requestUnit.callback = callBack;
        pendingRequests.put(reqSeq, requestUnit);

        return reqSeq;
    }

    /**
     * Same flow as registerDevice, but with the device-off path format and hash code 1003, so the
     * result goes to ISearchDeviceCallBack; the same RegisterDeviceRequest parser handles this
     * response.
     */
    public int searchDevice(ISearchDeviceCallBack callBack) {
        if(callBack == null) {
            return -1;
        }
        int reqSeq = ++requestSeq;

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.seq = reqSeq;

        TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
        request.url = PMIGReport.combineUrl(String.format(DomainManager.INSTANCE.getHSLevel2DataServer() + PayConstants.deviceOffPathFormat, String.valueOf(System.currentTimeMillis()/1000)))   ;
        request.needCacheData = false;
        request.reqHashCode = 1003;
        request.reqTag = requestSeq;

        RegisterDeviceRequest registerDeviceRequest = new RegisterDeviceRequest(this);
        registerDeviceRequest.startHttpThread("RegisterDeviceRequest");
        registerDeviceRequest.doRequest(request);

        requestUnit.request = registerDeviceRequest;
        requestUnit.callback = callBack;
        pendingRequests.put(reqSeq, requestUnit);

        return reqSeq;
    }

    /**
     * Unknown or finished sequence numbers are ignored. Otherwise the request is cancelled, its
     * thread stopped and the entry removed, so a result arriving later finds no unit and delivers
     * nothing.
     */
    public void cancelRequest(int seq) {
        RequestUnit requestUnit = pendingRequests.get(seq);
        if (requestUnit != null) {
            requestUnit.request.cancelRequest();
            requestUnit.request.stop_working_thread();
            pendingRequests.remove(seq);
        }
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct request) {
        if (request == null) return;
        int seq = (int) request.reqTag;
        RequestUnit requestUnit;
        // A result flagged oriCache leaves the unit registered with its callback and thread, so a
        // further result for the same tag still finds it; any other result removes the entry.
        if (request.oriCache) {
            requestUnit = pendingRequests.get(seq);
        } else {
            requestUnit = pendingRequests.get(seq);
            pendingRequests.remove(seq);
        }

        // Null here means the sequence was cancelled or already finished.
        if (requestUnit == null) return;
        if (requestUnit.callback == null) return;

        // reqResultObj is passed on without checks; a hash code other than 1002 or 1003 delivers
        // nothing but still reaches the cleanup below.
        if (request.reqHashCode == 1002) {
            ((IRegisterDeviceCallBack)requestUnit.callback).onRegisterSuccess(request.reqResultObj);
        } else if (request.reqHashCode == 1003) {
            ((ISearchDeviceCallBack)requestUnit.callback).onSearchSuccess(request.reqResultObj);
        }

        // Cleanup runs only for results not flagged oriCache, matching the removal above.
        if (!request.oriCache) {
            if (requestUnit.request != null) {
                requestUnit.request.stop_working_thread();
                requestUnit.request = null;
            }
            requestUnit.callback = null;
        }
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct request) {
        // Unlike onRequestComplete, this path stops the thread and clears the callback even when
        // oriCache is set. Such a unit stays in the map with a null callback, so later results for
        // that tag return at the null-callback check.
        int seq = (int) request.reqTag;
        RequestUnit requestUnit;
        if (request.oriCache) {
            requestUnit = pendingRequests.get(seq);
        } else {
            requestUnit = pendingRequests.get(seq);
            pendingRequests.remove(seq);
        }

        if (requestUnit == null) return;
        if (requestUnit.callback == null) return;

        // connectionCode and requestCode are handed to the failure method as conCode and reqCode.
        if (request.reqHashCode == 1002) {
            ((IRegisterDeviceCallBack)requestUnit.callback).onRegisterFailed(request.connectionCode,request.requestCode);
        } else if (request.reqHashCode == 1003) {
            ((ISearchDeviceCallBack)requestUnit.callback).onSearchFailed(request.connectionCode,request.requestCode);
        }


        if (requestUnit.request != null) {
            requestUnit.request.stop_working_thread();
            requestUnit.request = null;
        }

        requestUnit.callback = null;
    }
}
