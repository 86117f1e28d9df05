/*
 * Looks up one key in the remote-control extra JSON and returns its value to the page. A missing
 * key parameter or missing remote data gives a failure reply. An unknown key gives success with
 * "data" set to "".
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;

import org.json.JSONObject;

public class GetRemoteControlData extends WebApi {

    public GetRemoteControlData(Context context, String scriptEngineName) {
        super(context, scriptEngineName);
    }

    @Override
    public void invoke(JSONObject funcParams, JSONObject urlParam, WebApiCallback callback) throws Exception {
        String key = funcParams.optString("key");
        if (TextUtils.isEmpty(key)) {
            handleFail(callback, "Not found key");
            return;
        }

        JSONObject remoteControlData = RemoteControlAgentCenter.getInstance().getExtraJson();
        if (remoteControlData == null) {
            handleFail(callback, "Not found remoteControlData");
            return;
        }

        // opt returns the stored value as it is, so "data" may be a string, number, boolean,
        // object or array. An absent key gives null, which is sent as "".
        Object value = remoteControlData.opt(key);

        JSONObject responseJSON = new JSONObject();
        // err_msg is the event name with ":ok" appended; for example, an event named "abc" yields
        // "abc:ok".
        responseJSON.put("err_msg", String.format("%s:ok", getEvent()));
        responseJSON.put("data", value != null ? value : "");
        handleResult(callback, responseJSON);
    }

}
