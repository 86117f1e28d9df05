// Stand-in for Sentry 2.x (io.sentry:sentry-android), the crash and error reporting SDK: events are processed and written to the log, nothing is sent.
package io.sentry.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SentryOptions {
    private String dsn;
    private boolean debug;
    private boolean attachThreads = true;
    private final List<String> inAppIncludes = new CopyOnWriteArrayList<>();
    private final List<String> inAppExcludes = new CopyOnWriteArrayList<>();
    private final List<EventProcessor> eventProcessors = new CopyOnWriteArrayList<>();

    public String getDsn() {
        return dsn;
    }

    public void setDsn(String dsn) {
        this.dsn = dsn;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isAttachThreads() {
        return attachThreads;
    }

    public void setAttachThreads(boolean attachThreads) {
        this.attachThreads = attachThreads;
    }

    public List<String> getInAppIncludes() {
        return inAppIncludes;
    }

    public void addInAppInclude(String include) {
        inAppIncludes.add(include);
    }

    public List<String> getInAppExcludes() {
        return inAppExcludes;
    }

    public void addInAppExclude(String exclude) {
        inAppExcludes.add(exclude);
    }

    public List<EventProcessor> getEventProcessors() {
        return new ArrayList<>(eventProcessors);
    }

    public void addEventProcessor(EventProcessor eventProcessor) {
        eventProcessors.add(eventProcessor);
    }
}
