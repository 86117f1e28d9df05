/*
 * Web API reading a string by "key" from the hybrid key-value DB component and returning it as
 * {"status":"success","data":value}. Unlike the memory variant, the value is never parsed as JSON.
 */
package com.tencent.portfolio.tradex.webcontainer.webapi;

import android.content.Context;
import android.text.TextUtils;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.hippy.HyBridKeyValueDBManagerComponent;
import com.tencent.portfolio.tradex.webcontainer.WebApi;
import com.tencent.portfolio.tradex.webcontainer.WebApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class GetGlobalStorageAsync extends WebApi {

    public GetGlobalStorageAsync(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(JSONObject param, WebApiCallback callback) throws Exception {
        try {
            // optString yields "" for a missing key, so absent and empty keys both return the
            // error object without touching the component.
            if (param == null || TextUtils.isEmpty(param.optString("key"))) {
                handleResult(callback, getError());
                return;
            }

            String key = param.getString("key");

            HyBridKeyValueDBManagerComponent im = MDMG.getComponent(HyBridKeyValueDBManagerComponent.class);
            String value = "";
            if (im != null) {
                value = im.getString(key);
            }

            JSONObject ret = new JSONObject();
            ret.put("status", "success");
            // A null value from the component, or no component at all, is returned as empty data,
            // not as an error.
            ret.put("data", value == null ? "" : value);
            handleResult(callback, ret);
        } catch (Exception e) {
            e.printStackTrace();
            handleResult(callback, getError());
        }
    }

    private JSONObject getError() {
        JSONObject error = new JSONObject();
        try {
            error.put("errMsg", "invalid params");
            error.put("status", "fail");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return error;
    }
}
