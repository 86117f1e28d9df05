/*
 * parse fills code and data from the server's JSON, leaving them untouched when the input is
 * empty. code stays -1 when the key is absent. data stays null without a "data" object.
 * PollRequest.isResponseValid then judges the result.
 */
package com.tencent.mtt.log.plugin.cmdfetch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The command server's answer: {"code": 0, "data": {"cmdList": ["...", ...]}}.
 */
class PollResponse {
    /**
     * -1 marks "no code parsed"; only 0 counts as valid.
     */
    int code = -1;
    Object data;

    static class CmdData {
        List<String> cmdList;
    }

    void parse(String json) throws JSONException {
        if (json == null || json.length() == 0) {
            return;
        }
        JSONObject root = new JSONObject(json);
        code = root.optInt("code", -1);
        JSONObject dataJson = root.optJSONObject("data");
        if (dataJson == null) {
            return;
        }
        CmdData cmdData = new CmdData();
        // Without cmdList, data is still set but cmdList stays null, so the answer is rejected.
        JSONArray list = dataJson.optJSONArray("cmdList");
        if (list != null) {
            cmdData.cmdList = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                cmdData.cmdList.add(list.optString(i));
            }
        }
        data = cmdData;
    }
}
