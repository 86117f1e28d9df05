/*
 * Issues quote requests for comma-separated stock codes and routes each response to the delegate
 * that asked for it. requestQuotes assigns a sequential id and rewrites the codes into a prefixed
 * list. It then starts a CommonQtRequest on its own worker thread and stores the request and
 * delegate under that id in requestUnits. The id travels as reqTag and comes back in the
 * callbacks, which look up the unit, check the fixed hash code and call the delegate.
 * cancelRequest removes a unit and stops its request.
 */
package com.tencent.portfolio.commom.qt;

import android.annotation.SuppressLint;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.AsyncRequestStruct;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.portfolio.common.report.PMIGReport;

import java.util.HashMap;
import java.util.Locale;

public class CQtCallCenter implements TPAsyncRequest.TPAsyncRequestCallback
{
    /**
     * Created lazily on the first getInstance call; getInstance takes no lock.
     */
    private static CQtCallCenter instance;
    private final int requestHashCode = 573898752;
    /**
     * Ids start at 0 and grow by one per request; requestQuotes returns -1 when it makes no
     * request.
     */
    private int requestSeq = 0;
    /**
     * Maps each Integer request id to its RequestUnit; requestQuotes adds entries, and
     * cancelRequest or a non-cached callback removes them.
     */
    private HashMap requestUnits = new HashMap();

    private int nextRequestId()
    {
        int id = this.requestSeq;
        this.requestSeq += 1;
        return id;
    }

    public static CQtCallCenter getInstance()
    {
        if (instance == null)
            instance = new CQtCallCenter();
        return instance;
    }

    @SuppressLint({"DefaultLocale"})
    public int requestQuotes(String stockCodes, CQtCallCenter$QtDataDelegate delegate)
    {
        int ret = -1;
        // A null delegate causes no request to be made and -1 to be returned.
        if (delegate != null)
        {
            int requestId = nextRequestId();
            ret = requestId;
            // For example, "hk00001,usxyz.n,sh600000" becomes "s_r_hk00001,s_usxyz__n,s_sh600000,"
            // with a trailing comma; each dot becomes "__", which CommonQtRequest turns back into
            // "." when building the map key.
            String[] codes = stockCodes.split(",");
            StringBuffer qtCodes = new StringBuffer();
            for (int i = 0; i < codes.length; i++) {
                if (codes[i].startsWith("hk")) {
                    qtCodes.append("s_r_" + codes[i] + ",");
                } else if (codes[i].startsWith("us")) {
                    if (codes[i].contains(".")) {
                        qtCodes.append("s_" + codes[i].replace(".", "__") + ",");
                    } else {
                        qtCodes.append("s_" + codes[i] + ",");
                    }
                } else
                    qtCodes.append("s_" + codes[i] + ",");
            }
            String url = String.format(Locale.US, "http://qt.example/q=%s", new Object[]{qtCodes});
            TPAsyncRequest.AsyncRequestStruct params = new TPAsyncRequest.AsyncRequestStruct();
            params.url = PMIGReport.combineUrl(url);
            // Both callbacks check this fixed value, so they act only on responses to requests
            // built here.
            params.reqHashCode = 573898752;
            // reqTag carries the id back so that a callback can find its unit.
            params.reqTag = requestId;

            CommonQtRequest request = new CommonQtRequest(this);
            // Each request gets its own named worker thread, which the callbacks or cancelRequest
            // stop.
            request.startHttpThread("common_qt_req");
            request.doRequest(params);

            CQtCallCenter$RequestUnit unit = new CQtCallCenter$RequestUnit(this);
            unit.delegate = delegate;
            unit.request = request;
            this.requestUnits.put(requestId, unit);
        }

        return ret;
    }

    public void cancelRequest(int requestId)
    {
        // Unknown ids do nothing; for a known id the unit is removed, its request is cancelled and
        // its thread stopped.
        CQtCallCenter$RequestUnit unit = (CQtCallCenter$RequestUnit)this.requestUnits.get(requestId);
        this.requestUnits.remove(requestId);
        if (unit != null)
        {
            unit.request.cancelRequest();
            unit.request.stop_working_thread();
            unit.delegate = null;
        }
    }

    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct response)
    {
        // reqTag must be the Integer id set in requestQuotes, or the cast throws.
        int requestId = ((Integer)response.reqTag).intValue();
        CQtCallCenter$RequestUnit unit = null;
        // A cached result keeps the unit registered so that a later callback for the same id still
        // finds it; any other result removes it.
        if (response.oriCache)
        {
            unit = (CQtCallCenter$RequestUnit)this.requestUnits.get(requestId);
        }
        else
        {
            unit = (CQtCallCenter$RequestUnit)this.requestUnits.get(requestId);
            this.requestUnits.remove(requestId);
        }
        if ((unit != null) && (unit.delegate != null) && (response.reqHashCode == 573898752))
        {
            CommonQtRequest request = (CommonQtRequest)unit.request;
            CQtCallCenter$QtDataDelegate delegate = (CQtCallCenter$QtDataDelegate)unit.delegate;
            // This can be null when parsing failed before the map was created, and the delegate
            // receives it unchecked.
            HashMap obj = (HashMap) response.reqResultObj;
            if ((request != null) && (delegate != null)) {
                delegate.onDataReceived(obj);
            }
            // The worker thread is stopped only after a non-cached result.
            if ((!response.oriCache) && (request != null)) {
                request.stop_working_thread();
            }
        }
    }

    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct response)
    {
        int requestId = ((Integer)response.reqTag).intValue();
        CQtCallCenter$RequestUnit unit = null;
        // On failure the worker thread is stopped even for a cached response, unlike on success.
        if (response.oriCache)
        {
            unit = (CQtCallCenter$RequestUnit)this.requestUnits.get(requestId);
        }
        else
        {
            unit = (CQtCallCenter$RequestUnit)this.requestUnits.get(requestId);
            this.requestUnits.remove(requestId);
        }
        if ((unit != null) && (unit.delegate != null) && (response.reqHashCode == 573898752))
        {
            CommonQtRequest request = (CommonQtRequest)unit.request;
            CQtCallCenter$QtDataDelegate delegate = (CQtCallCenter$QtDataDelegate)unit.delegate;
            if (delegate != null) {
                delegate.onRequestError(response.connectionCode, response.requestCode);
            }
            if (request != null) {
                request.stop_working_thread();
            }
        }
    }
}
