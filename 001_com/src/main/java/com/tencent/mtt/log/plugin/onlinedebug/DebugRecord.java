package com.tencent.mtt.log.plugin.onlinedebug;

import com.tencent.mtt.log.plugin.useraction.UserActionRecord;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user action of an online-debug session with the time it happened, as uploaded beside its
 * screenshot.
 */
class DebugRecord {
    private final UserActionRecord record;
    private final String time;
    private final String sessionId;

    DebugRecord(UserActionRecord record, String time, String sessionId) {
        this.record = record;
        this.time = time;
        this.sessionId = sessionId;
    }

    String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("sessionId", sessionId);
            json.put("time", time);
            if (record != null) {
                json.put("action", record.action);
                json.put("className", record.className);
                json.put("text", record.text);
            }
        } catch (JSONException e) {
            // keys are fixed strings: put does not throw for them
        }
        return json.toString();
    }
}
