/*
 * Receives a web API's outcome as JSON, tagged with its function name.
 */
package com.tencent.portfolio.tradex.hs.webapi;

import org.json.JSONObject;

public interface WebApiCallback {
    void onSuccess(String functionName, JSONObject object);

    void onFail(String functionName, JSONObject object);
}
