/*
 * Reads a string by key from the in-memory hybrid key-value component and returns it as status
 * "success" with the value under "data". Missing parameters or any exception produce the "invalid
 * params" error object instead. Each path makes exactly one handleResult call.
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import android.content.Context;
import android.text.TextUtils;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.hippy.HyBridKeyValueMemoryManagerComponent;
import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class GetGlobalMemoryStorageAsync extends WebApi {

    public GetGlobalMemoryStorageAsync(Context context, String scriptEngineName) {
        super(context, scriptEngineName);
    }

    @Override
    public void invoke(JSONObject funcParams, JSONObject urlParam, WebApiCallback callback) {
        try {
            // optString gives "" for a missing or null key, so both cases fail here. The getString
            // call below can then rely on the key being present.
            if (funcParams == null || TextUtils.isEmpty(funcParams.optString("key"))) {
                handleResult(callback, getError());
                return;
            }
            String key = funcParams.getString("key");
            String json = "";
            // If the component is unavailable or returns null for the key, "data" is sent as an
            // empty string rather than left out.
            HyBridKeyValueMemoryManagerComponent hyBridKeyValueMemoryManagerComponent = MDMG.getComponent(HyBridKeyValueMemoryManagerComponent.class);
            if (hyBridKeyValueMemoryManagerComponent != null) {
                json = hyBridKeyValueMemoryManagerComponent.getString(key);
            }

            JSONObject result = new JSONObject();
            result.put("status", "success");
            result.put("data", json == null ? "" : json);
            handleResult(callback, result);
        } catch (Exception e) {
            e.printStackTrace();
            handleResult(callback, getError());
        }
    }

    /**
     * Builds a new error object on each call, with errMsg "invalid params" and status "fail". A
     * put failure is only printed, and the object is returned with whatever was added.
     */
    private JSONObject getError() {
        JSONObject error = new JSONObject();
        try {
            error.put("errMsg", "invalid params");
            error.put("status", "fail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return error;
    }
}
