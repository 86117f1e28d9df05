// Stand-in for the MTA statistics service (com.tencent.stat.StatService): plain, no server. Events are
// kept in memory (oldest dropped past StatConfig's store limit) and commitEvents clears them.
package com.tencent.stat;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Events go into one list guarded by its own lock. Unlike the real SDK, which reports events to
 * its server, nothing here leaves the process, and commitEvents only discards them.
 */
public class StatService {

    /** One event as the service took it. */
    private static final class Event {
        final String type;
        final String id;
        final Object value;

        Event(String type, String id, Object value) {
            this.type = type;
            this.id = id;
            this.value = value;
        }
    }

    private static final List<Event> events = new ArrayList<>();
    private static volatile String appKey;

    static void record(String type, String id, Object value) {
        if (!StatConfig.isEnableStatService()) {
            return;
        }
        synchronized (events) {
            events.add(new Event(type, id, value));
            // The bound is at least 1, so even with a store limit of 0 or less the newest event is
            // kept.
            while (events.size() > Math.max(1, StatConfig.getMaxStoreEventCount())) {
                events.remove(0);
            }
        }
    }

    public static boolean startStatService(Context context, String key, String sdkVersion) throws MtaSDkException {
        if (context == null || key == null || key.isEmpty()) {
            throw new MtaSDkException("startStatService: context or app key missing");
        }
        appKey = key;
        if (StatConfig.getAppKey(context) == null) {
            StatConfig.setAppKey(key);
        }
        record("start", key, sdkVersion);
        return true;
    }

    public static void onResume(Context context) {
        record("resume", context.getClass().getName(), null);
    }

    public static void onPause(Context context) {
        record("pause", context.getClass().getName(), null);
    }

    public static void startNewSession(Context context) {
        record("session", null, null);
    }

    public static void trackBeginPage(Context context, String page) {
        record("page_begin", page, null);
    }

    public static void trackEndPage(Context context, String page) {
        record("page_end", page, null);
    }

    public static void trackCustomEvent(Context context, String eventId, String... args) {
        record("event", eventId, args == null ? null : Arrays.asList(args));
    }

    public static void trackCustomBeginEvent(Context context, String eventId, String... args) {
        record("event_begin", eventId, args == null ? null : Arrays.asList(args));
    }

    public static void trackCustomEndEvent(Context context, String eventId, String... args) {
        record("event_end", eventId, args == null ? null : Arrays.asList(args));
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        record("kv_event", eventId, properties == null ? null : (Properties) properties.clone());
    }

    public static void trackCustomBeginKVEvent(Context context, String eventId, Properties properties) {
        record("kv_event_begin", eventId, properties == null ? null : (Properties) properties.clone());
    }

    public static void trackCustomEndKVEvent(Context context, String eventId, Properties properties) {
        record("kv_event_end", eventId, properties == null ? null : (Properties) properties.clone());
    }

    public static void reportQQ(Context context, String qq) {
        record("qq", qq, null);
    }

    public static void reportError(Context context, String error) {
        record("error", error, null);
    }

    public static void reportException(Context context, Throwable throwable) {
        record("exception", throwable == null ? null : throwable.getClass().getName(), throwable);
    }

    public static void reportAppMonitorStat(Context context, StatAppMonitor stat) {
        record("app_monitor", null, stat);
    }

    public static void testSpeed(Context context) {
        record("speed", null, null);
    }

    public static void testSpeed(Context context, Map<String, Integer> domains) {
        record("speed", null, domains);
    }

    /** Sends up to maxNumber stored events (all when negative): here they are dropped. */
    public static void commitEvents(Context context, int maxNumber) {
        synchronized (events) {
            int n = maxNumber < 0 ? events.size() : Math.min(maxNumber, events.size());
            events.subList(0, n).clear();
        }
    }
}
