/*
 * Final no-proxy request built on OkHttp. Private helpers take a Request.Builder with a header
 * map, or turn a Response's headers into a JSONObject. fetchNow returns a QSSCGMDataRes for a
 * request and a broker, all through trade.
 */
package com.tencent.portfolio.tradex.safecontainer.gmrequest;

import com.tencent.portfolio.tradex.safecontainer.client.QSSCBroker;

import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import yaq.trade;

public final class QSSCGMRequestV2 extends QSSCGMRequest {
    private static void addHeader(Request.Builder builder, HashMap<String, String> header) {
        trade.getVresult(787, 1, builder, header);
    }

    private static JSONObject parseResponseHeader(Response response) {
        return (JSONObject) trade.getobjresult(788, 1, response);
    }

    public QSSCGMDataRes fetchNow(QSSCGMDataReq req, QSSCBroker broker) {
        return (QSSCGMDataRes) trade.getobjresult(789, 0, this, req, broker);
    }

    public QSSCGMRequestV2() {
        super(QSSCGMMode.NO_PROXY);
    }
}
