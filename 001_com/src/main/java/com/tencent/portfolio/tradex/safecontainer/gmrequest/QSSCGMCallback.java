/*
 * Single-method callback that receives a result string and a JSON payload.
 */
package com.tencent.portfolio.tradex.safecontainer.gmrequest;

import org.json.JSONObject;

public interface QSSCGMCallback {
    void onResult(String result, JSONObject data);
}
