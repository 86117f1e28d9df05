/*
 * Web API reading a string by "key" from the in-memory hybrid key-value component and returning
 * {"status":"success","data":...}. A missing param or empty key yields the getError object
 * instead, as does any exception thrown along the way.
 */
package com.tencent.portfolio.tradex.webcontainer.webapi;

import android.content.Context;
import android.text.TextUtils;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.hippy.HyBridKeyValueMemoryManagerComponent;
import com.tencent.portfolio.tradex.webcontainer.WebApi;
import com.tencent.portfolio.tradex.webcontainer.WebApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class GetGlobalMemoryStorageAsync extends WebApi {

    public GetGlobalMemoryStorageAsync(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(JSONObject param, WebApiCallback callback) throws Exception {
        try {
            if (param == null || TextUtils.isEmpty(param.optString("key"))) {
                handleResult(callback, getError());
                return;
            }

            String key = param.getString("key");
            HyBridKeyValueMemoryManagerComponent im = MDMG.getComponent(HyBridKeyValueMemoryManagerComponent.class);
            String value = "";
            // A missing component leaves value as "", so the page gets empty data rather than an
            // error.
            if (im != null) {
                value = im.getString(key);
            }

            JSONObject json = null;
            if (TextUtils.isEmpty(value)) {
                value = "";
            } else {
                // Values that parse as a JSON object are returned as an object, so stored
                // "{\"a\":1}" gives data {"a":1}. Values such as "abc" or "[1,2]" fail parsing and
                // are returned as the raw string.
                try {
                    json = new JSONObject(value);
                } catch (JSONException e) {
                }
            }

            JSONObject ret = new JSONObject();
            ret.put("status", "success");
            if (json != null) {
                ret.put("data", json);
            } else {
                ret.put("data", value);
            }

            handleResult(callback, ret);
        } catch (Exception e) {
            e.printStackTrace();
            handleResult(callback, getError());
        }
    }

    /**
     * Shared failure shape. Its "invalid params" message is also used for exceptions unrelated to
     * the parameters.
     */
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
