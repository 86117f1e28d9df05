/*
 * Response holder whose bizCode, bizMsg, cost and statusCode start at 0, an empty string, 0 and 0.
 * body, header and requestUrl stay null until filled. toString comes from trade.
 */
package com.tencent.portfolio.tradex.safecontainer.gmrequest;

import org.json.JSONObject;

import yaq.trade;

public class QSSCGMDataRes {
    public int bizCode = 0;
    public String bizMsg = "";
    public String body;
    public long cost = 0;
    public JSONObject header;
    public String requestUrl;
    public int statusCode;

    public String toString() {
        return (String) trade.getobjresult(742, 0, this);
    }
}
