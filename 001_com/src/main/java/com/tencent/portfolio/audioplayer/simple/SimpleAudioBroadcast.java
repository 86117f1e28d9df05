/*
 * Turns audio playback events into JSON strings and sends each one through ShyBroadCast under the
 * event name QSSimpleAudioCallbackNotification. All three methods build the same envelope:
 * eventName, a type field, and sessionId and newsId with null replaced by an empty string.
 * Progress payloads carry only position, duration and queue size. Error payloads reuse type
 * "status" with status 3. Any exception while building or sending is printed and swallowed, so
 * callers never see a failure.
 */
package com.tencent.portfolio.audioplayer.simple;

import com.example.funcshymodule.ShyBroadCast;

import org.json.JSONObject;

public class SimpleAudioBroadcast {
    public static void broadcastStatus(int status, String sessionId, String newsId, int currentMs, int durationMs, int queueSize, float speed, float volume) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("eventName", "QSSimpleAudioCallbackNotification");
            obj.put("type", "status");
            // Null ids become empty strings, so listeners always receive both keys as strings.
            obj.put("sessionId", sessionId == null ? "" : sessionId);
            obj.put("newsId", newsId == null ? "" : newsId);
            obj.put("status", status);
            obj.put("currentMs", currentMs);
            obj.put("durationMs", durationMs);
            obj.put("queueSize", queueSize);
            obj.put("speed", speed);
            obj.put("volume", volume);
            // Status events always send errorCode 0 and an empty errorMsg, which separates them
            // from broadcastError payloads that share type "status".
            obj.put("errorCode", 0);
            obj.put("errorMsg", "");
            // The same event name is passed both inside the JSON and as the broadcast name, so
            // listeners can match on either.
            ShyBroadCast.sendScopedBroadcast("", "QSSimpleAudioCallbackNotification", obj.toString(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Progress payloads leave out status, speed, volume and the error fields, so those values come
     * only from status events.
     */
    public static void broadcastProgress(String sessionId, String newsId, int currentMs, int durationMs, int queueSize) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("eventName", "QSSimpleAudioCallbackNotification");
            obj.put("type", "progress");
            obj.put("sessionId", sessionId == null ? "" : sessionId);
            obj.put("newsId", newsId == null ? "" : newsId);
            obj.put("currentMs", currentMs);
            obj.put("durationMs", durationMs);
            obj.put("queueSize", queueSize);
            ShyBroadCast.sendScopedBroadcast("", "QSSimpleAudioCallbackNotification", obj.toString(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void broadcastError(String sessionId, String newsId, int errorCode, String errorMsg) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("eventName", "QSSimpleAudioCallbackNotification");
            obj.put("type", "status");
            obj.put("sessionId", sessionId == null ? "" : sessionId);
            obj.put("newsId", newsId == null ? "" : newsId);
            // 错误以状态 3 上报
            obj.put("status", 3);
            obj.put("errorCode", errorCode);
            // Unlike status events, speed, volume, position and duration are absent here.
            obj.put("errorMsg", errorMsg == null ? "" : errorMsg);
            ShyBroadCast.sendScopedBroadcast("", "QSSimpleAudioCallbackNotification", obj.toString(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
