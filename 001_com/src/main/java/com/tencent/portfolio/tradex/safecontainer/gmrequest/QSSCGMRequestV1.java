/*
 * Proxy-mode request built on java.net connections. Static helpers take a URLConnection with a
 * header map, or turn an HttpURLConnection's response headers into a JSONObject. fetchNow returns
 * a QSSCGMDataRes for a request and a broker, all through trade.
 */
package com.tencent.portfolio.tradex.safecontainer.gmrequest;

import com.tencent.portfolio.tradex.safecontainer.client.QSSCBroker;

import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.HashMap;

import org.json.JSONObject;

import yaq.trade;

public class QSSCGMRequestV1 extends QSSCGMRequest {
    /**
     * Uses the same GMLog tag as QSSCGMManager, so the logs of both classes share one tag.
     */
    public static final String TAG = "GMLog";

    protected static void addHeader(URLConnection urlConnection, HashMap<String, String> header) {
        trade.getVresult(763, 1, urlConnection, header);
    }

    protected static JSONObject parseResponseHeader(HttpURLConnection urlConnection) {
        return (JSONObject) trade.getobjresult(764, 1, urlConnection);
    }

    public QSSCGMDataRes fetchNow(QSSCGMDataReq req, QSSCBroker broker) {
        return (QSSCGMDataRes) trade.getobjresult(765, 0, this, req, broker);
    }

    public QSSCGMRequestV1() {
        super(QSSCGMMode.PROXY);
    }
}
