/*
 * Handles a web call that stores, overwrites or deletes a string value in a shared in-memory
 * key-value component, using the "key" and "data" fields of the params. Each outcome is reported
 * through the callback as a JSON object with "status" and, where needed, "errMsg".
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

public class SetGlobalMemoryStorageAsync extends WebApi {
    public SetGlobalMemoryStorageAsync(Context context, String name) {
        super(context, name);
    }

    @Override
    public void invoke(JSONObject params, WebApiCallback callback) throws Exception {
        try {
            // A null params object or a missing or empty "key" gets the invalid-params reply
            // without touching the store.
            if (params == null || TextUtils.isEmpty(params.optString("key"))) {
                handleResult(callback, getError());
                return;
            }
            String key = params.getString("key");
            // An absent "data" field makes getString throw, which the catch turns into the
            // invalid-params reply, while an empty string selects removal.
            String data = params.getString("data");
            HyBridKeyValueMemoryManagerComponent component = MDMG.getComponent(HyBridKeyValueMemoryManagerComponent.class);
            if (TextUtils.isEmpty(data)) {//删除
                JSONObject json = new JSONObject();
                boolean success = false;
                // Without a registered component, success stays false and the caller gets
                // fail/busy.
                if (component != null) {
                    success = component.removeKey(key);
                }
                if (success) {
                    json.put("status", "success");
                } else {
                    json.put("status", "fail");
                    json.put("errMsg", "busy");
                }
                handleResult(callback, json);
            } else {
                JSONObject json = new JSONObject();
                boolean isExit = false;
                if (component != null) {
                    // Presence is read before putValue so that a successful write can report that
                    // it replaced an existing entry.
                    isExit = component.containsKey(key);
                }
                boolean success = false;
                if (component != null) {
                    success = component.putValue(key, data, null);
                }
                if (success) {
                    json.put("status", "success");
                    if (isExit) {
                        // Status stays "success" here; this errMsg is only a notice.
                        json.put("errMsg", "Overwrite other source data");
                    }
                } else {
                    json.put("status", "fail");
                    json.put("errMsg", "busy");
                }
                handleResult(callback, json);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in parsing or storing ends as the invalid-params reply.
            handleResult(callback, getError());
        }
    }

    private JSONObject getError() {
        // A new object is built on each call.
        JSONObject errorResust = new JSONObject();
        try {
            errorResust.put("errMsg", "invalid params");
            errorResust.put("status", "fail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errorResust;
    }
}
