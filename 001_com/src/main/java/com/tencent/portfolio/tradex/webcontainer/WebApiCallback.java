/*
 * Receives a handler's reply for one event, on success or failure.
 */
package com.tencent.portfolio.tradex.webcontainer;

import org.json.JSONObject;

public interface WebApiCallback {
    void onSuccess(String event, JSONObject data);
    void onFail(String event, JSONObject data);
}
