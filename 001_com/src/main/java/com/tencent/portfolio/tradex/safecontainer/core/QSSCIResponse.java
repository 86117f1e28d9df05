/*
 * A result callback: onFail gets failure data and a message, and onSuccess gets a JSON object.
 */
package com.tencent.portfolio.tradex.safecontainer.core;

import org.json.JSONObject;

public interface QSSCIResponse {
    void onFail(String data,String msg);
    void onSuccess(JSONObject data);
}
