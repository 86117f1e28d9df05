/*
 * Asynchronous request that posts monitoring events to the private APM report path: either one
 * QSSCEvent, a list of them, or an app-start report for a broker. The static error counter and
 * reported flag are shared by every instance. All work, including response parsing and appending
 * app info to a JSONObject, is forwarded to yaq.trade.
 */
package com.tencent.portfolio.tradex.safecontainer.monitor;

import android.content.Context;

import com.tencent.portfolio.tradex.safecontainer.client.QSSCBroker;
import com.tencent.portfolio.tradex.safecontainer.request.QSSCAsyncRequest;
import com.tencent.portfolio.tradex.safecontainer.request.QSSCRequestCallback;

import java.util.List;

import org.json.JSONObject;

import yaq.trade;

public class QSSCEventReportRequest extends QSSCAsyncRequest {
    private final Context mContext;
    private static final String URL_REPORT = "/runtime/data-report/apm/private";

    private static final int ERROR_REPEAT_LIMIT = 2;

    /**
     * These are static, so the count and the flag persist across instances for the life of the
     * process rather than resetting with each request.
     */
    private static int mErrorRepeatCount = 0;
    private static boolean mReported = false;

    public QSSCEventReportRequest(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Package-private and static, so QSSCEventReportRequest$1 and other classes in this package
     * can call it.
     */
    static boolean access$002(boolean reported) {
        return trade.getZresult(125, 1, reported);
    }

    static int access$108() {
        return trade.getIresult(126, 1);
    }

    private void appendAppInfo(JSONObject jsonObject) {
        trade.getVresult(127, 0, this, jsonObject);
    }

    private static String getScreenSize(Context context) {
        return (String) trade.getobjresult(128, 1, context);
    }

    @Override
    public Object parseResponse(String result) {
        return (Object) trade.getobjresult(129, 0, this, result);
    }

    public JSONObject parseResponse_2(String result) {
        return (JSONObject) trade.getobjresult(130, 0, this, result);
    }

    public void report(QSSCBroker broker, QSSCEvent event, QSSCRequestCallback<JSONObject> callback) {
        trade.getVresult(131, 0, this, broker, event, callback);
    }

    public void report(QSSCBroker broker, List<QSSCEvent> events, QSSCRequestCallback<JSONObject> callback) {
        trade.getVresult(132, 0, this, broker, events, callback);
    }

    public void reportAppStart(QSSCBroker broker) {
        trade.getVresult(133, 0, this, broker);
    }
}
