/*
 * Handles a web-page request to store one string under a key in the hybrid key-value store
 * component, then reports the outcome to the callback as a JSON object with "status" and, where
 * needed, "errMsg". A missing or empty key, or any exception, yields the "invalid params" error.
 * Empty data writes nothing and only checks whether the key is already stored. Non-empty data
 * updates an existing key or inserts a new one.
 */
package com.tencent.portfolio.tradex.webcontainer.webapi;

import android.content.Context;
import android.text.TextUtils;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.hippy.HyBridKeyValueDBManagerComponent;
import com.tencent.portfolio.log.PLog;
import com.tencent.portfolio.log.PLogTag;
import com.tencent.portfolio.tradex.webcontainer.WebApi;
import com.tencent.portfolio.tradex.webcontainer.WebApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class SetGlobalStorageAsync extends WebApi {

    public SetGlobalStorageAsync(Context context, String url) {
        super(context, url);
    }

    @Override
    public void invoke(JSONObject params, WebApiCallback webApiCallback) throws Exception {
        try {
            JSONObject fail_result;
            // optString gives "" for an absent key, so a missing key and an empty key both get the
            // invalid-params reply.
            if (params==null || TextUtils.isEmpty(params.optString("key"))){
                fail_result = this.getError();
                this.handleResult(webApiCallback,fail_result);
                return;
            }
            String key = params.getString("key");
            // getString throws when "data" is absent, which lands in the catch and replies
            // "invalid params"; an empty string instead takes the existence-check branch below.
            String value = params.getString("data");
            PLog.log(PLogTag.TRADE_LOG, "更新DB key:"+ key + " value: "+ value);
            HyBridKeyValueDBManagerComponent hyBridKeyValueDBManagerComponent = MDMG.getComponent(HyBridKeyValueDBManagerComponent.class);
            // With empty data nothing is written: "success" only means the key already exists, and
            // a missing key or a null component gives "busy".
            if (TextUtils.isEmpty(value)) {
                boolean existInSQLite = hyBridKeyValueDBManagerComponent != null && hyBridKeyValueDBManagerComponent.containsKey(key);
                JSONObject result = new JSONObject();
                if (existInSQLite) {
                    result.put("status", "success");
                } else {
                    result.put("status", "fail");
                    result.put("errMsg", "busy");
                }
                handleResult(webApiCallback, result);
            } else  {
                JSONObject result = new JSONObject();
                // An existing key goes to updateString and, on success, the reply also carries an
                // overwrite note in errMsg; a new key goes to putString. A null component makes
                // the condition false, so the reply is "busy".
                boolean canOverwrite = hyBridKeyValueDBManagerComponent != null && hyBridKeyValueDBManagerComponent.containsKey(key);
                if (canOverwrite ? hyBridKeyValueDBManagerComponent.updateString(key, value)
                        : hyBridKeyValueDBManagerComponent != null && hyBridKeyValueDBManagerComponent.putString(key, value)) {
                    result.put("status", "success");
                    if (canOverwrite) {
                        result.put("errMsg", "Overwrite other source data");
                    }
                } else {
                    result.put("status", "fail");
                    result.put("errMsg", "busy");
                }
                this.handleResult(webApiCallback, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.handleResult(webApiCallback,this.getError());
        }
    }
    /**
     * A JSONException from put is only printed, so the caller may get a partly filled object.
     */
    private JSONObject getError() {
        JSONObject errorResult = new JSONObject();
        try {
            errorResult.put("errMsg", "invalid params");
            errorResult.put("status","fail");
        } catch (JSONException json_e) {
            json_e.printStackTrace();
        }
        return errorResult;
    }
}
