/*
 * Publishes audio player progress and status changes as JSON scoped broadcasts under one event
 * name. Each payload carries eventName, type and news_id plus fields for that event. Failures
 * while building or sending are caught and printed, so callers never see an exception.
 */
package com.tencent.portfolio.news.audioplayer;

import com.example.funcshymodule.ShyBroadCast;

import org.json.JSONObject;

public class NewsAudioBroadcast {

    /**
     * 音频播放回调通知 action
     */
    private static final String AUDIO_PLAYER_CALLBACK_NOTIFICATION = "QSAudioPlayerCallbackNotification";

    /**
     * 播放进度
     * @param time
     */
    public static void sendProgress(final int time,final String newsId,final int mode){
        try {
            JSONObject obj = new JSONObject();
            obj.put("eventName", AUDIO_PLAYER_CALLBACK_NOTIFICATION+"");
            obj.put("type", "progress");
            obj.put("news_id", newsId);
            obj.put("time", time);
            obj.put("mode",mode);
            // The same event name is used both inside the payload and as the broadcast action, and
            // the first argument is an empty string.
            ShyBroadCast.sendScopedBroadcast("", AUDIO_PLAYER_CALLBACK_NOTIFICATION, obj.toString(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放状态变化
     * @param status
     */
    public static void sendPlayerStatus(final int status, final String newsId){
        try {
            JSONObject obj = new JSONObject();
            obj.put("eventName", AUDIO_PLAYER_CALLBACK_NOTIFICATION + "");
            obj.put("type", "syncStatus");
            obj.put("news_id", newsId);
            // Status payloads use type "syncStatus" with player_status, while progress payloads
            // use type "progress" with time and mode.
            obj.put("player_status",status);
            ShyBroadCast.sendScopedBroadcast("", AUDIO_PLAYER_CALLBACK_NOTIFICATION, obj.toString(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
