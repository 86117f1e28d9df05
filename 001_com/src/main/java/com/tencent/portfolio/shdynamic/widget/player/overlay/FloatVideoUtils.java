/*
 * Sends overlay-player events to the rest of the app as local broadcasts through SdEventUtils,
 * records in MMKV-backed storage whether the float-window permission prompt has been shown, and
 * reports overlay show events and on-screen time to the reporting component from MDMG. Each
 * broadcast carries a HashMap of parameters under a fixed event name. reportShowDuration measures
 * from the start time stored by markPlayerShown in a static field shared by every caller, so
 * markPlayerShown must run first.
 */
package com.tencent.portfolio.shdynamic.widget.player.overlay;

import android.os.Bundle;

import com.example.libinterfacemodule.MDMG;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.sd.utils.SdEventUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class FloatVideoUtils {
    /**
     * Wall-clock milliseconds of the latest markPlayerShown call, read by reportShowDuration; a
     * second show call overwrites the earlier start time.
     */
    private static long playStartTime;

    /**
     * The event name goes both into the broadcast action and into the "eventName" entry. When
     * extra is null, the "param" key is left out rather than set to an empty map. Exceptions are
     * printed and swallowed, so a reporting failure never reaches the player code that called
     * this.
     */
    public static void reportPlayerStatus(int eventId, Bundle extra) {
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("eventName", "QSOverlayPlayerStatusCallback");
            params.put("eventId", eventId);

            if (extra != null) {
                Map<String, Object> param = new HashMap<>();
                Set<String> keys = extra.keySet();
                // Bundle.get returns each value as Object, so every extra keeps its original type
                // in the copied map.
                for (String key : keys) {
                    param.put(key, extra.get(key));
                }
                params.put("param", param);
            }

            SdEventUtils.sendLocalBroadcastEvent(PConfigurationCore.sApplicationContext, "QSOverlayPlayerStatusCallback", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null videoId or transmitInfo becomes "", but scene is stored as given and may be null in
     * the map.
     */
    public static void reportPlayerGetStatus(int status, String videoId, String transmitInfo, String scene) {
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("live_news_id", videoId != null ? videoId : "");
            params.put("transmitInfo", transmitInfo != null ? transmitInfo : "");
            params.put("scene", scene);
            params.put("status", status);

            SdEventUtils.sendLocalBroadcastEvent(PConfigurationCore.sApplicationContext, "QSOverlayPlayerGetStatusCallback", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The duration ternary mixes Float and int, so numeric promotion makes both branches float and
     * a null duration is stored as Float 0.0, not Integer 0. Failures are logged through QLog
     * instead of printed.
     */
    public static void reportBackClick(String videoId, String transmitInfo, String scene, Float duration) {
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("live_news_id", videoId != null ? videoId : "");
            params.put("transmitInfo", transmitInfo != null ? transmitInfo : "");
            params.put("scene", scene != null ? scene : "");
            params.put("duration", duration != null ? duration : 0);

            SdEventUtils.sendLocalBroadcastEvent(PConfigurationCore.sApplicationContext, "QSOverlayPlayerBackClick", params);
        } catch (Exception e) {
            QLog.e(e.getMessage());
        }
    }

    /**
     * Listeners receive only the event name, with an empty parameter map.
     */
    public static void reportQuitClick() {
        try {
            HashMap<String, Object> params = new HashMap<>();
            SdEventUtils.sendLocalBroadcastEvent(PConfigurationCore.sApplicationContext, "QSOverlayPlayerQuitClick", params);
        } catch (Exception e) {
            QLog.e(e.getMessage());
        }
    }

    /**
     * Unlike the other senders, this one has no try/catch, so an exception from the broadcast
     * reaches the caller.
     */
    public static void reportQuitEvent() {
        HashMap<String, Object> params = new HashMap<>();
        SdEventUtils.sendLocalBroadcastEvent(PConfigurationCore.sApplicationContext, "QSOverlayPlayerQuitEvent", params);
    }

    /**
     * Returns false while the key has never been written; markPermissionShown sets it to true, and
     * nothing in this class clears it.
     */
    public static boolean hasShownPermission() {
        return TPMmkvUtil.getBoolean("floatVideoPermissionShowed", false);
    }

    public static void markPermissionShown() {
        TPMmkvUtil.putBoolean("floatVideoPermissionShowed", true);
    }

    public static void markPlayerShown() {
        playStartTime = System.currentTimeMillis();
        MDMG.getBossReportComponent().reportEvent("news.overlayplayer.show");
    }

    /**
     * Example: if markPlayerShown ran at 1,000,000 ms and this runs at 1,045,000 ms, the reported
     * "duration" value is the string "45000".
     */
    public static void reportShowDuration() {
        long duration = System.currentTimeMillis() - playStartTime;
        MDMG.getBossReportComponent().reportEvent("news.overlayplayer.duration","duration",String.valueOf(duration));
    }
}
