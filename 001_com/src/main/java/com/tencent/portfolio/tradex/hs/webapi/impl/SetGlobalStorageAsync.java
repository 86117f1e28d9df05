/*
 * Persists or removes a string under a key through the hybrid key-value database component for web
 * code. The answer is a {status, errMsg} object passed to handleResult. Null params, an empty key,
 * or a missing "data" field give the "invalid params" reply from getError. A missing component or
 * a failed database operation gives "busy".
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import android.content.Context;
import android.text.TextUtils;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.hippy.HyBridKeyValueDBManagerComponent;
import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class SetGlobalStorageAsync extends WebApi {
    public SetGlobalStorageAsync(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(JSONObject params, JSONObject extraData, WebApiCallback callback) {
        try {
            if (params != null) {
                // optString yields "" for an absent key, so both a missing key and an empty key
                // fall through to the invalid-params reply.
                if (!TextUtils.isEmpty(params.optString("key"))) {
                    String key = params.getString("key");
                    // A missing "data" field makes getString throw, which is answered as invalid
                    // params; an explicit empty string takes the removal path.
                    String data = params.getString("data");
                    HyBridKeyValueDBManagerComponent dbManagerComponent = MDMG.getComponent(HyBridKeyValueDBManagerComponent.class);
                    // empty data removes the key
                    if (TextUtils.isEmpty(data)) {
                        JSONObject result = new JSONObject();
                        // A null component counts as a failed removal and is answered with "busy".
                        boolean removeResult = dbManagerComponent != null && dbManagerComponent.removeKey(key);
                        if (removeResult) {
                            result.put("status", "success");
                        } else {
                            result.put("status", "fail");
                            result.put("errMsg", "busy");
                        }
                        handleResult(callback, result);
                        return;
                    }
                    JSONObject result2 = new JSONObject();
                    // Computed once and used twice: it picks the write method and adds the
                    // overwrite note on success. For example, an existing key that updates
                    // successfully gives success plus "Overwrite other source data".
                    boolean existsKey = dbManagerComponent != null && dbManagerComponent.containsKey(key);
                    // An existing key is written with updateString and a new key with putString; a
                    // missing component gives false and so "busy".
                    boolean installSuccess = existsKey ? dbManagerComponent.updateString(key, data) : dbManagerComponent != null && dbManagerComponent.putString(key, data);
                    if (installSuccess) {
                        result2.put("status", "success");
                        if (existsKey) {
                            result2.put("errMsg", "Overwrite other source data");
                        }
                    } else {
                        result2.put("status", "fail");
                        result2.put("errMsg", "busy");
                    }
                    handleResult(callback, result2);
                    return;
                }
            }
            handleResult(callback, getError());
        } catch (Exception e) {
            e.printStackTrace();
            handleResult(callback, getError());
        }
    }

    /**
     * Builds a new failure object on each call with errMsg "invalid params" and status "fail".
     */
    private JSONObject getError() {
        JSONObject result = new JSONObject();
        try {
            result.put("errMsg", "invalid params");
            result.put("status", "fail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
