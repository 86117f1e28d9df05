/*
 * Sends report events (plain pings or POST bodies) and exception reports on a shared two-thread
 * scheduled pool, and falls back to ThreadManager executors when the pool is unusable. Events that
 * fail, or find no network, are written to the ADCORE_PING_EVENT_SP preferences keyed by their
 * JSON form, with the failure count as the value. recoverReport replays them ten seconds after
 * start. Sending, storing and draining are synchronized on the single instance, so requests run
 * one at a time even across pool threads. Until start creates the pool, reports use the fallback
 * executors and recovery is skipped.
 */
package com.tencent.adcore.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.adcore.network.HttpRequester;
import com.tencent.adcore.service.AdCoreConfig;
import com.tencent.adcore.utility.AdCoreSystemUtil;
import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.adcore.utility.NamedThreadFactory;
import com.tencent.adcore.utility.SLog;
import com.tencent.adcore.utility.ThreadManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdCoreReporter {
    /**
     * Static and shared. start creates or recreates it, and every schedule call first checks it
     * with isScheduledThreadPoolAvailable.
     */
    protected static ScheduledExecutorService scheduledThreadPool;
    /**
     * Preference files by name, filled lazily by getSharedPreferences and touched only from
     * synchronized methods.
     */
    private static Map<String, SharedPreferences> spCache;

    /**
     * Scheduled by recoverReport to replay stored events.
     */
    private class RecoverReportWorker implements Runnable {
        public void run() {
            SLog.d("AdCoreReporter", "AdCoreRecoverReportWorker run.");
            AdCoreReporter.this.reportEventsFromSp();
        }
    }

    /**
     * Carries one event from reportEventNow onto a worker thread.
     */
    private class EventReportWorker implements Runnable {
        private AdCoreReportEvent event;

        private EventReportWorker(AdCoreReportEvent event) {
            this.event = event;
        }

        public void run() {
            SLog.d("AdCoreReporter", "AdCoreEventReportWorker run.");
            AdCoreReporter.this.doPingEventReport(this.event);
        }
    }

    /**
     * Builds a JSON exception report with platform, user data and app name, and posts it to the
     * configured exception URL through doPingEventReport. A failed send is therefore stored and
     * retried like any other event.
     */
    private class ExceptionReportWorker implements Runnable {
        private String message;
        private Throwable throwable;

        private ExceptionReportWorker(Throwable throwable, String message) {
            this.throwable = throwable;
            this.message = message;
        }

        public void run() {
            // Nothing is sent when there is neither a throwable nor a non-empty message.
            if (this.throwable != null || !TextUtils.isEmpty(this.message)) {
                JSONObject json = new JSONObject();
                try {
                    json.put("pf", AdCoreSystemUtil.getPf());
                    json.put("data", AdCoreUtils.getUserData(null));
                    json.put("appname", AdCoreSystemUtil.getApkName());
                    // The prefix is added before branching. With a throwable, the final text is
                    // its message, a comma and the prefixed extra: "boom" and "load" give "boom,
                    // OMG_ADCORE_SDK: load".
                    this.message = "OMG_ADCORE_SDK: " + this.message;
                    if (this.throwable == null) {
                        json.put("ex_msg", this.message);
                    } else {
                        if (this.throwable.getClass() != null) {
                            json.put("ex_name", this.throwable.getClass().getName());
                        }
                        if (TextUtils.isEmpty(this.message)) {
                            this.message = this.throwable.getMessage();
                        } else {
                            this.message = this.throwable.getMessage() + ", " + this.message;
                        }
                        if (!TextUtils.isEmpty(this.message)) {
                            json.put("ex_msg", this.message);
                        }
                        if (this.throwable.getCause() != null) {
                            json.put("ex_reason", this.throwable.getCause().toString());
                        }
                        StackTraceElement[] stackTrace = this.throwable.getStackTrace();
                        if (stackTrace != null && stackTrace.length > 0) {
                            JSONArray jsonArray = new JSONArray();
                            // Null frames are skipped and the index advances only for kept ones,
                            // so the array has no gaps.
                            int index = 0;
                            for (StackTraceElement stackTraceElement : stackTrace) {
                                if (stackTraceElement != null) {
                                    int nextIndex = index + 1;
                                    jsonArray.put(index, stackTraceElement.toString());
                                    index = nextIndex;
                                }
                            }
                            json.put("ex_callStackSymbols", jsonArray);
                        }
                    }
                    // Any exception while building or sending is swallowed by the empty catch, so
                    // the report is simply dropped.
                    AdCoreReportEvent adCoreReportEvent = new AdCoreReportEvent(AdCoreConfig.getInstance().getExceptionUrl());
                    adCoreReportEvent.body = json.toString();
                    AdCoreReporter.this.doPingEventReport(adCoreReportEvent);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Holder idiom: the instance is built when getInstance first loads this class, and class
     * initialization guarantees that happens once.
     */
    private static class InstanceHolder {
        private static AdCoreReporter instance;

        static {
            instance = new AdCoreReporter();
        }
    }

    protected AdCoreReporter() {
    }

    public static AdCoreReporter getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Rebuilds the pool whenever it is missing, shut down or terminated, so start can be called
     * again later. It then starts cookie initialization and schedules the replay of stored events.
     */
    public void start() {
        if (scheduledThreadPool == null || scheduledThreadPool.isShutdown() || scheduledThreadPool.isTerminated()) {
            scheduledThreadPool = Executors.newScheduledThreadPool(2, new NamedThreadFactory("AdCoreReporterThreadPool"));
        }
        // Cookie setup runs only on API level 9 and above, at once on the pool, or on the network
        // executor if the pool is unusable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            InitCookiesWorker initCookiesWorker = new InitCookiesWorker(this);
            if (isScheduledThreadPoolAvailable()) {
                scheduledThreadPool.schedule(initCookiesWorker, 0, TimeUnit.SECONDS);
            } else {
                ThreadManager.getInstance().getNetworkExecutor().execute(initCookiesWorker);
            }
        }
        recoverReport();
    }

    /**
     * Only logs; the pool and the stored events are left as they are.
     */
    public void stop() {
        SLog.d("AdCoreReporter", "stop");
    }

    /**
     * Sends one event and stores it for retry on failure. With a network, an empty body means a
     * ping and otherwise a POST. A failure increments failedCount and stores the event only while
     * the count stays below 5; for example, a replayed event at 4 fails, becomes 5 and is dropped.
     * Without a network the count still rises, but the event is always stored. Because the method
     * is synchronized, it blocks other synchronized reporter calls for the length of the request.
     */
    private synchronized void doPingEventReport(AdCoreReportEvent pingEvent) {
        boolean isSuc;
        SLog.d("AdCoreReporter", "doPingEventReport, AdCoreReportEvent: " + pingEvent);
        if (pingEvent != null) {
            if (AdCoreSystemUtil.isNetworkConnected()) {
                if (TextUtils.isEmpty(pingEvent.body)) {
                    isSuc = HttpRequester.ping(pingEvent.url);
                } else {
                    isSuc = HttpRequester.sendRequest(pingEvent.url, "POST", pingEvent.body, pingEvent.useGzip);
                }
                SLog.d("AdCoreReporter", "doPingEventReport, isSuc: " + isSuc);
                if (!isSuc) {
                    pingEvent.failedCount++;
                    if (pingEvent.failedCount < 5) {
                        addEventToPingEventSp(pingEvent, "ADCORE_PING_EVENT_SP");
                    }
                }
            } else {
                pingEvent.failedCount++;
                addEventToPingEventSp(pingEvent, "ADCORE_PING_EVENT_SP");
            }
        }
    }

    // Returns all stored events and clears the store.
    protected synchronized Map<String, Integer> drainSpEvents(String path) {
        Map<String, Integer> map;
        SharedPreferences preferences = getSharedPreferences(path);
        // Returns null both when the file cannot be opened and when it holds nothing. The map
        // comes from getAll before the synchronous clear, so the returned entries survive it.
        if (preferences == null) {
            map = null;
        } else {
            Map all = preferences.getAll();
            if (AdCoreUtils.isEmpty(all)) {
                map = null;
            } else {
                SharedPreferences.Editor edit = preferences.edit();
                edit.clear();
                edit.commit();
                map = all;
            }
        }
        return map;
    }

    /**
     * Replays stored events only when online. The store is drained first, each key is parsed back
     * with fromString, its stored count is restored, and the event is sent again. Keys that do not
     * parse are dropped, and events that fail again are written back by doPingEventReport.
     */
    private synchronized void reportEventsFromSp() {
        boolean isNetworkAvaiable = AdCoreSystemUtil.isNetworkConnected();
        SLog.d("AdCoreReporter", "doEventReportFromSp, isNetworkAvaiable: " + isNetworkAvaiable);
        if (isNetworkAvaiable) {
            Map<String, Integer> pings = drainSpEvents("ADCORE_PING_EVENT_SP");
            if (pings != null) {
                for (Map.Entry<String, Integer> entry : pings.entrySet()) {
                    String content = entry.getKey();
                    SLog.d("AdCoreReporter", "doEventReportFromSp: " + content);
                    AdCoreReportEvent pingEvent = AdCoreReportEvent.fromString(content);
                    if (pingEvent != null) {
                        pingEvent.failedCount = entry.getValue().intValue();
                        doPingEventReport(pingEvent);
                    }
                }
            }
        }
    }

    /**
     * Keys the entry by the event's JSON, which excludes failedCount. A second event with the same
     * url, body and gzip flag is therefore ignored while one is stored, and the first count is
     * kept. apply is used from API level 9, commit below it.
     */
    private synchronized void addEventToPingEventSp(AdCoreReportEvent pingEvent, String spName) {
        SLog.d("AdCoreReporter", "addEventToPingEventSp, pingEvent: " + pingEvent);
        if (pingEvent != null) {
            SharedPreferences sp = getSharedPreferences(spName);
            if (sp != null) {
                String content = pingEvent.toPersistence();
                if (sp.contains(content)) {
                    SLog.d("AdCoreReporter", "addEventToPingEventSp, failed, already contains.");
                } else {
                    SharedPreferences.Editor editor = sp.edit();
                    if (editor != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                            editor.putInt(content, pingEvent.failedCount).apply();
                        } else {
                            editor.putInt(content, pingEvent.failedCount).commit();
                        }
                    }
                    SLog.d("AdCoreReporter", "addEventToPingEventSp, success, spName: " + spName + ", " + "content: " + content + ", failedCount: " + pingEvent.failedCount);
                }
            }
        }
    }

    /**
     * Adds no entry when AdCoreUtils.CONTEXT is null. getSharedPreferences then returns null,
     * callers skip their work, and the next call tries to open the file again.
     */
    private synchronized void openSpCache(String name) {
        if (AdCoreUtils.CONTEXT != null) {
            spCache.put(name, AdCoreUtils.CONTEXT.getSharedPreferences(name, Context.MODE_PRIVATE));
        }
    }

    protected synchronized SharedPreferences getSharedPreferences(String name) {
        SharedPreferences sharedPreferences;
        // The map is created on first use; a name that is already cached is not reopened.
        if (spCache == null) {
            spCache = new HashMap<>();
            openSpCache(name);
        } else if (!spCache.containsKey(name)) {
            openSpCache(name);
        }
        sharedPreferences = spCache.get(name);
        return sharedPreferences;
    }

    /**
     * Queued on the pool with no delay, or on the background executor when the pool is
     * unavailable.
     */
    public void reportException(String extra) {
        SLog.d("AdCoreReporter", "reportException, extra: " + extra);
        if (isScheduledThreadPoolAvailable()) {
            scheduledThreadPool.schedule(new ExceptionReportWorker(null, extra), 0, TimeUnit.SECONDS);
        } else {
            ThreadManager.getInstance().getBackgroundExecutor().execute(new ExceptionReportWorker(null, extra));
        }
    }

    /**
     * Works like the one-argument form, and adds the throwable's class, message, cause and stack
     * trace to the report.
     */
    public void reportException(Throwable e, String extra) {
        SLog.d("AdCoreReporter", "reportException, extra: " + extra + ", e: " + e);
        if (isScheduledThreadPoolAvailable()) {
            scheduledThreadPool.schedule(new ExceptionReportWorker(e, extra), 0, TimeUnit.SECONDS);
        } else {
            ThreadManager.getInstance().getBackgroundExecutor().execute(new ExceptionReportWorker(e, extra));
        }
    }

    /**
     * Replays stored events after a 10 second delay. Unlike the other submit methods it has no
     * fallback, so nothing is replayed while the pool is unavailable.
     */
    public void recoverReport() {
        if (isScheduledThreadPoolAvailable()) {
            SLog.d("AdCoreReporter", "recoverReport");
            scheduledThreadPool.schedule(new RecoverReportWorker(), 10, TimeUnit.SECONDS);
            return;
        }
        SLog.d("AdCoreReporter", "recoverReport, scheduledThreadPool is not available.");
    }

    /**
     * Falls back to the network executor when the pool is unusable, so the event is still sent
     * without delay.
     */
    public void reportEventNow(AdCoreReportEvent event) {
        if (isScheduledThreadPoolAvailable()) {
            SLog.d("AdCoreReporter", "reportEventNow, event: " + event);
            scheduledThreadPool.schedule(new EventReportWorker(event), 0, TimeUnit.SECONDS);
            return;
        }
        ThreadManager.getInstance().getNetworkExecutor().execute(new EventReportWorker(event));
    }

    /**
     * True only for a pool that exists and is neither shut down nor terminated; each false case
     * logs its own reason.
     */
    protected boolean isScheduledThreadPoolAvailable() {
        if (scheduledThreadPool == null) {
            SLog.d("AdCoreReporter", "isScheduledThreadPoolAvailable, scheduledThreadPool is null.");
            return false;
        } else if (scheduledThreadPool.isShutdown()) {
            SLog.d("AdCoreReporter", "isScheduledThreadPoolAvailable, scheduledThreadPool is shutdown.");
            return false;
        } else if (!scheduledThreadPool.isTerminated()) {
            return true;
        } else {
            SLog.d("AdCoreReporter", "isScheduledThreadPoolAvailable, scheduledThreadPool is terminated.");
            return false;
        }
    }
}
