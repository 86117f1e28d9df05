/*
 * Looks up one value by key in the remote-control extra JSON and returns it to the page. It fails
 * with a message when the key is empty or the extra JSON is null. Otherwise it answers with an ok
 * message and the value.
 */
package com.tencent.portfolio.tradex.webcontainer.webapi;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.tradex.webcontainer.WebApi;
import com.tencent.portfolio.tradex.webcontainer.WebApiCallback;

import org.json.JSONObject;

public class GetRemoteControlData extends WebApi {
    public GetRemoteControlData(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(JSONObject data, WebApiCallback callback) throws Exception {
        String key = data.optString("key");

        if(TextUtils.isEmpty(key)) {
            handleFail(callback, "Not found key");
            return;
        }

        JSONObject remoteControlData = RemoteControlAgentCenter.getInstance().getExtraJson();
        if (remoteControlData == null) {
            handleFail(callback, "Not found remoteControlData");
            return;
        }

        Object value = remoteControlData.opt(key);
        JSONObject result = new JSONObject();
        // err_msg is the event name plus ":ok"; for example, event "getData" gives "getData:ok".
        result.put("err_msg", String.format("%s:ok", getEvent()));
        // An absent key yields an empty string rather than a failure, so the page cannot tell a
        // missing key from an empty value.
        result.put("data", value == null ? "" : value);

        handleResult(callback, result);
    }
}
