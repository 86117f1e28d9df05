/*
 * Works like the memory lookup but reads from the database-backed hybrid key-value component. It
 * replies with status "success" and the stored string under "data", or with the "invalid params"
 * error object on bad input or any exception.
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

public class GetGlobalStorageAsync extends WebApi {
    public GetGlobalStorageAsync(Context context, String scriptEngineName) {
        super(context, scriptEngineName);
    }

    @Override
    public void invoke(JSONObject funcParams, JSONObject urlParam, WebApiCallback callback) {
        try {
            // Rejects a null parameter object as well as a missing or empty key before any lookup
            // is made.
            if (funcParams == null || TextUtils.isEmpty(funcParams.optString("key"))) {
                handleResult(callback, getError());
                return;
            }
            String key = funcParams.getString("key");
            String json = "";
            // If the component is absent, or its getString returns null, the page receives an
            // empty "data" string.
            HyBridKeyValueDBManagerComponent hyBridKeyValueManagerAgentComp = MDMG.getComponent(HyBridKeyValueDBManagerComponent.class);
            if (hyBridKeyValueManagerAgentComp != null) {
                json = hyBridKeyValueManagerAgentComp.getString(key);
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
     * Error reply shared by the validation path and the exception path; it carries the same
     * message for both.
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
