/*
 * Keeps one lazily created shared instance that fetches stock table updates over HTTP.
 * syncStockTableData records the delegate, builds the update URL with the given version, stops any
 * request still running and starts a new one; the response text is parsed into JSON on the request
 * thread. On success the JSON and the delegate go to a SmartDBDataUpdateTask, and on failure the
 * delegate's onUpdateFailed is called. In both cases the request's worker thread is stopped first.
 */
package com.tencent.portfolio.common.smartdb;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.report.PMIGReport;

import org.json.JSONObject;

// 通知该函数组合url并请求资源，并返回结果
public class smartDBDataCallCenter implements TPAsyncRequest.TPAsyncRequestCallback
{
    private StockTableDataRequest mRequest = null;

    /**
     * Only the delegate of the latest sync call is kept, so an earlier caller whose request was
     * replaced is never called back.
     */
    private ISmartDB.SmartDBDataUpdateTaskDelegate mDelegate = null;

    private static smartDBDataCallCenter sInstance;

    private smartDBDataCallCenter() {}

    public static smartDBDataCallCenter shared()
    {
        if (sInstance == null) {
            sInstance = new smartDBDataCallCenter();
        }
        return sInstance;
    }

    /**
     * Drops the instance; the next shared call builds a new one with no request and no delegate.
     */
    public static void cleanMemory() {
        sInstance = null;
    }

    public void syncStockTableData(final String version, final ISmartDB.SmartDBDataUpdateTaskDelegate delegate)
    {
        mDelegate = delegate;
        TPAsyncRequest.AsyncRequestStruct arStruct = new TPAsyncRequest.AsyncRequestStruct();
        arStruct.url = PMIGReport.combineUrl(String.format(DomainManager.INSTANCE.getSmartBoxServer() + "/appstock/smart/Smart2/update?more=1&norules=1&version=%s", version));
        if (mRequest != null)
            mRequest.stop_working_thread();
        mRequest = new StockTableDataRequest(this);
        mRequest.startHttpThread("StockTableDataUpdateRequest");
        mRequest.doRequest(arStruct);
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct asynStruct)
    {
        JSONObject responseJson = (JSONObject) asynStruct.reqResultObj;
        if (mRequest != null)
        {
            mRequest.stop_working_thread();
            mRequest = null;
        }

        new SmartDBDataUpdateTask(responseJson, mDelegate).execute();
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct asynStruct)
    {
        if (mRequest != null)
        {
            mRequest.stop_working_thread();
            mRequest = null;
        }
        if (mDelegate != null)
            mDelegate.onUpdateFailed();
    }

    // 内部类
    public class StockTableDataRequest extends TPAsyncRequest
    {
        public StockTableDataRequest(TPAsyncRequestCallback callback) {
            super(callback);
        }

        @Override
        public JSONObject inThreadParseResponseData(int classIndicator, String recvString)
        {
            JSONObject returnObj = null;
            // Empty or missing text yields null, and so does text that fails to parse, after the
            // error is reported.
            if (recvString == null || recvString.equals("")) {
                return returnObj;
            } else {
                try {
                    returnObj = new JSONObject(recvString);
                } catch (Exception e) {
                    this.reportException(e);
                }
                return returnObj;
            }
        }
    }
}
