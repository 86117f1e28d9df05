/*
 * Contract for running a named web event from a URL, reporting through a callback.
 */
package com.tencent.portfolio.tradex.hs.webapi;

import org.json.JSONObject;

public interface IWebApi {

    void invoke(String url, String eventName, JSONObject params, JSONObject jsCallData, WebApiCallback callback);
}
