/*
 * Request description with defaults: empty body and method, a timeout of 12, and null url and
 * headerMap until the caller sets them. toString comes from trade.
 */
package com.tencent.portfolio.tradex.safecontainer.gmrequest;

import java.util.HashMap;

import yaq.trade;

public class QSSCGMDataReq {
    public String body = "";
    public HashMap<String, String> headerMap;
    public String method = "";
    public long timeout = 12;
    public String url;

    public String toString() {
        return (String) trade.getobjresult(766, 0, this);
    }
}
