/*
 * Reporting contract in which implementations keep identity values such as user, channel, version
 * and session, and send page, event, launch and error reports. The default reportEvent forms turn
 * varargs pairs or maps into a Properties object, pass it to reportEventProperties, then call
 * every observer in REPORT_OBSERVERS. That list is a static interface field, so observers added
 * through any implementation hear reports made through all of them.
 */
package com.example.libinterfacemodule.modules.bossreport;

import android.content.Context;

import com.example.libinterfacemodule.IComponent;

import com.tencent.appconfig.PConfigurationCore;

import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

public interface BossReportComponent extends IComponent {

    /**
     * init report
     */
    void initReport(Context context);

    void setLaunchMode(int launchMode);

    void resetReport();

    /**
     * MID
     */
    void setUserId(String userId);

    String getUserId();

    void setChannel(String channel);

    String getChannel();

    void setVersion(String version);

    String getVersion();

    void setBuild(String build);

    String getBuild();

    void setSource(String source);

    String getSource();

    void setExtra(String extra);

    String getExtra();

    void setSessionId(String sessionId);

    String getSessionId();

    String getDeviceId(Context context);

    LaunchType getLaunchType();


    /**
     * page
     */
    void reportPage(String pname);

    String getPageName();

    void reportPageExit(String pname);

    void reportExit(String pname);

    /**
     * event
     */
    void reportEvent(Context context, String eventIds);

    void reportEventWithValue(Context context, String eventIds, String eventVal);

    void reportEventMap(String even, Map<String, String> eventMap);

    void reportEventProperties(String eventName, Properties event);

    void reportEventProperties(String eventName, Properties event, boolean immediate);

    /**
     * action
     */
    void reportAction(String eventId, String source, String index);


    /**
     * other
     */
    void flush();

    void startSession(Context context);

    void pauseReport(Context context);

    void reportLaunch(LaunchType launchType);

    void reportFlush();

    void reportDetail(String launchMode, String launchType, String pageID, String actionID, String index);

    void reportDetailExtended(String launchMode, String launchType, String pageID, String actionID, String index,
                              String actionPar, String pageSrc);

    void reportFullEvent(String launchMode, String launchType, String pageID, String srcPage, String srcActionID,
                         String actionID, String index, String actionPar, String pageSrc);

    void reportFullEventExtended(String launchMode, String launchType, String pageID, String srcPage, String srcActionID,
                                 String actionID, String index, String actionPar, String pageSrc, String launchParam,
                                 String cardPos);

    void reportError(Context context, String msg);

    void addMidChangedListener(MidChangedListener midChangedListener);

    void removeMidChangedListener(MidChangedListener midChangedListener);

    boolean isReportEnabled();

    void setReportType(int type);

    void clearCache();

    ////////////// the forms callers use, each handed on to the methods above

    /** Observers told of every report made through the forms below. */
    List<BossReportObserver> REPORT_OBSERVERS = new CopyOnWriteArrayList<>();

    /**
     * Skips null and any observer already present by equals.
     */
    default void addReportObserver(BossReportObserver observer) {
        if (observer != null && !REPORT_OBSERVERS.contains(observer)) {
            REPORT_OBSERVERS.add(observer);
        }
    }

    /**
     * Runs on the caller's thread in insertion order. An exception from one observer stops the
     * loop and reaches the caller, so later observers are skipped.
     */
    default void notifyReportObservers(String event, Properties properties) {
        for (BossReportObserver observer : REPORT_OBSERVERS) {
            observer.onReport(event, properties);
        }
    }

    /** An event with no parameters. */
    default void reportEvent(String event) {
        reportExit(event);
        // Observers get an empty Properties, never null.
        notifyReportObservers(event, new Properties());
    }

    /** An event with name/value pairs: name1, value1, name2, value2... */
    default void reportEvent(String event, String... keyValues) {
        // Null or empty varargs take the no-parameter path. A bare reportEvent(name) call binds to
        // that overload anyway, because Java prefers fixed arity.
        if (keyValues == null || keyValues.length == 0) {
            reportEvent(event);
            return;
        }
        Properties properties = new Properties();
        // The loop stops when no value slot remains, so an odd trailing key is dropped: (a, 1, b)
        // gives {a=1}.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            // Null keys or values are skipped because Properties.setProperty throws on null.
            if (keyValues[i] != null && keyValues[i + 1] != null) {
                properties.setProperty(keyValues[i], keyValues[i + 1]);
            }
        }
        // Even if every pair was skipped, the empty Properties is still reported here.
        reportEvent(event, properties);
    }

    default void reportEvent(String event, Map<String, ?> params) {
        Properties properties = new Properties();
        // A null or empty map still reports with empty Properties, unlike the varargs form.
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    // String.valueOf turns values into text, so Integer 5 becomes "5".
                    properties.setProperty(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        reportEvent(event, properties);
    }

    default void reportEvent(String event, Properties properties) {
        // The same Properties instance reaches the reporter first, then each observer.
        reportEventProperties(event, properties);
        notifyReportObservers(event, properties);
    }

    default void reportEvent(String event, Properties properties, boolean immediate) {
        // Passes the immediate flag on to the three-argument reportEventProperties.
        reportEventProperties(event, properties, immediate);
        notifyReportObservers(event, properties);
    }

    default void init(String packageName) {
        // The package name is ignored.
        init();
    }

    /** The device id, from the app context. */
    default String getDeviceId() {
        // Uses whatever PConfigurationCore.sApplicationContext holds at call time.
        return getDeviceId(PConfigurationCore.sApplicationContext);
    }

}
