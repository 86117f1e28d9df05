/*
 * Fetches stock quotes for a comma-separated list of codes. sendQtDataReq rewrites the codes into
 * the server's key form, starts a CommonQtRequest on its own worker thread, and files it with the
 * caller's QtDataDelegate under a sequential ID. The TPAsyncRequest callbacks look that ID up
 * again to hand the parsed map, or the failure codes, to the delegate. The ID map is the state
 * shared by sending, cancelling and the two callbacks; an entry leaves it on cancel or on a
 * non-cached result. One shared instance is reached through shared() until cleanMemory drops it.
 */
package com.tencent.portfolio.common.qt;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.report.PMIGReport;

import java.util.HashMap;
import java.util.Locale;

public class CQtCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {
    private final int KSyncQtDataHashCode = 573898752;
    /**
     * Created lazily by shared(). After cleanMemory resets it, the next shared() starts with a
     * fresh map and IDs from 0 again, while requests already sent still call back into the old
     * instance.
     */
    private static CQtCallCenter sInstance = null;
    private int mSequenceID = 0;
    /**
     * Maps each request ID to its request and delegate. The callbacks and cancelQtDataRequest find
     * work only through this map, so an ID missing here is ignored.
     */
    private HashMap<Integer, RequestUnit> mRequestMap = new HashMap<>();

    public class RequestUnit {
        public TPAsyncRequest mRequest = null;
        public Object mDelegate = null;
        public Object mAdditionalData = null;

        public RequestUnit() {
        }
    }

    public static CQtCallCenter shared() {
        if (sInstance == null) {
            sInstance = new CQtCallCenter();
        }
        return sInstance;
    }

    /**
     * Hands out IDs in call order starting at 0, so the first call returns 0 and the next 1; each
     * ID is both the map key and the request's reqTag.
     */
    private int allocHandleID() {
        int ret = this.mSequenceID;
        this.mSequenceID++;
        return ret;
    }

    public void cleanMemory() {
        sInstance = null;
    }

    public int sendQtDataReq(String codes, QtDataDelegate delegate) {
        // A null codes string or a null delegate yields -1, the same value as
        // CQtDataRequestConstant.REQ_ERROR_PARAM, and nothing is sent.
        if (codes == null || delegate == null) {
            return -1;
        }
        String requestString = codes;
        // HK codes take the "s_r_" prefix, other codes "s_"; dots in US codes become "__"
        if (!codes.startsWith("bkqt")) {
            StringBuffer stringBuffer = new StringBuffer();
            String[] allCodes = requestString.split(",");
            for (int index = 0; index < allCodes.length; index++) {
                if (allCodes[index].startsWith("hk")) {
                    stringBuffer.append("s_r_" + allCodes[index] + ",");
                } else if (allCodes[index].startsWith("us")) {
                    if (allCodes[index].contains(".")) {
                        stringBuffer.append("s_" + allCodes[index].replace(".", "__") + ",");
                    } else {
                        stringBuffer.append("s_" + allCodes[index] + ",");
                    }
                } else {
                    stringBuffer.append("s_" + allCodes[index] + ",");
                }
            }
            requestString = stringBuffer.toString();
        }
        String reqURL = String.format(Locale.US, CQtDataRequestConstant.URL_QT_WITH_HS, new Object[]{requestString});
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        reqStruct.url = PMIGReport.combineUrl(reqURL);
        // Both callbacks check this tag before touching a unit, so results carrying any other tag
        // are skipped.
        reqStruct.reqHashCode = 573898752;
        int requestID = allocHandleID();
        reqStruct.reqTag = Integer.valueOf(requestID);

        // Each call gets a new request object and its own worker thread, which the callbacks or
        // cancelQtDataRequest stop.
        CommonQtRequest mRequest = new CommonQtRequest(this);
        mRequest.startHttpThread("common_qt_req");
        mRequest.doRequest(reqStruct);
        RequestUnit reqUnit = new RequestUnit();
        reqUnit.mDelegate = delegate;
        reqUnit.mRequest = mRequest;
        // Stored after doRequest is called; the returned ID is what cancelQtDataRequest takes.
        this.mRequestMap.put(Integer.valueOf(requestID), reqUnit);
        return requestID;
    }

    public void cancelQtDataRequest(int requestTag) {
        RequestUnit reqUnit = this.mRequestMap.get(Integer.valueOf(requestTag));
        // The entry is removed before cancelling, so a late callback for this ID finds no unit and
        // does nothing.
        this.mRequestMap.remove(Integer.valueOf(requestTag));
        if (reqUnit != null) {
            reqUnit.mRequest.cancelRequest();
            reqUnit.mRequest.stop_working_thread();
            reqUnit.mDelegate = null;
        }
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct inRequestStruct) {
        int reqID = ((Integer) inRequestStruct.reqTag).intValue();
        RequestUnit unit = null;
        // A result flagged oriCache leaves the entry and its worker in place, so a later callback
        // for the same ID still finds them; any other result removes the entry.
        if (inRequestStruct.oriCache) {
            unit = (RequestUnit) this.mRequestMap.get(Integer.valueOf(reqID));
        } else {
            unit = (RequestUnit) this.mRequestMap.get(Integer.valueOf(reqID));
            this.mRequestMap.remove(Integer.valueOf(reqID));
        }
        if (unit != null && inRequestStruct.reqHashCode == 573898752) {
            HashMap<String, QtData> reqResult = (HashMap) inRequestStruct.reqResultObj;
            // The delegate is cleared after the call, so it hears at most one completion even when
            // a cached result and a later one both arrive.
            if (!(unit.mRequest == null || unit.mDelegate == null)) {
                ((QtDataDelegate) unit.mDelegate).onQtDataCompleted(reqResult);
                unit.mDelegate = null;
            }
            if (!inRequestStruct.oriCache && unit.mRequest != null) {
                unit.mRequest.stop_working_thread();
                unit.mRequest = null;
            }
        }
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct requestStruct) {
        int reqID = ((Integer) requestStruct.reqTag).intValue();
        RequestUnit unit = null;
        // As in onRequestComplete, only a non-cached failure removes the entry. Here, though, the
        // worker thread is stopped in both cases, and the delegate gets onQtDataFailed once.
        if (requestStruct.oriCache) {
            unit = (RequestUnit) this.mRequestMap.get(Integer.valueOf(reqID));
        } else {
            unit = (RequestUnit) this.mRequestMap.get(Integer.valueOf(reqID));
            this.mRequestMap.remove(Integer.valueOf(reqID));
        }
        if (unit != null && requestStruct.reqHashCode == 573898752) {
            if (unit.mDelegate != null) {
                ((QtDataDelegate) unit.mDelegate).onQtDataFailed(requestStruct.connectionCode, requestStruct.requestCode);
                unit.mDelegate = null;
            }
            if (unit.mRequest != null) {
                unit.mRequest.stop_working_thread();
                unit.mRequest = null;
            }
        }
    }

    public interface QtDataDelegate {
        void onQtDataCompleted(HashMap<String, QtData> qtDataMap);

        void onQtDataFailed(int connectionCode, int requestCode);
    }
}
