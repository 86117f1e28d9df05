package com.tencent.portfolio.pushsdk.data;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * One push message as the push channels deliver it: a JSON object whose keys are the field names.
 * It travels whole in an Intent (PushDefaultActivity), hence Serializable.
 */
public class PushMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    public String msg_id;
    public String type;
    public String title;
    public String body;
    public String sound;
    public String version;
    public String stockID;
    public int opt_info_type;
    public String opt_id;
    public String groupid;
    public String flowid;
    public String bid;

    /**
     * Returns null for an empty or malformed string.
     */
    public static PushMessage buildFromString(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            PushMessage message = new PushMessage();
            message.msg_id = optString(obj, "msg_id");
            message.type = optString(obj, "type");
            message.title = optString(obj, "title");
            message.body = optString(obj, "body");
            message.sound = optString(obj, "sound");
            message.version = optString(obj, "version");
            message.stockID = optString(obj, "stockID");
            message.opt_info_type = obj.optInt("opt_info_type");
            message.opt_id = optString(obj, "opt_id");
            message.groupid = optString(obj, "groupid");
            message.flowid = optString(obj, "flowid");
            message.bid = optString(obj, "bid");
            return message;
        } catch (JSONException e) {
            return null;
        }
    }

    // A missing key stays null, as the callers test with TextUtils.isEmpty and == null.
    private static String optString(JSONObject obj, String key) {
        return obj.isNull(key) ? null : obj.optString(key);
    }

    @Override
    public String toString() {
        return "PushMessage{msg_id=" + msg_id + ", type=" + type + ", title=" + title + ", body=" + body
                + ", opt_info_type=" + opt_info_type + ", opt_id=" + opt_id + ", stockID=" + stockID + "}";
    }
}
