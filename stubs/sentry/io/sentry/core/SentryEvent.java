// Stand-in for Sentry 2.x (io.sentry:sentry-android), the crash and error reporting SDK: events are processed and written to the log, nothing is sent.
package io.sentry.core;

import io.sentry.core.protocol.Message;
import io.sentry.core.protocol.SentryException;
import io.sentry.core.protocol.SentryThread;
import io.sentry.core.protocol.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SentryEvent {
    private final String eventId = UUID.randomUUID().toString().replace("-", "");
    private final Date timestamp = new Date();
    private SentryLevel level;
    private Message message;
    private Throwable throwable;
    private List<SentryException> exceptions;
    private List<SentryThread> threads;
    private User user;
    private final Map<String, String> tags = new HashMap<>();
    private final List<String> breadcrumbs = new ArrayList<>();

    public SentryEvent() {
    }

    public SentryEvent(Throwable throwable) {
        this.throwable = throwable;
    }

    public String getEventId() {
        return eventId;
    }

    public Date getTimestamp() {
        return (Date) timestamp.clone();
    }

    public SentryLevel getLevel() {
        return level;
    }

    public void setLevel(SentryLevel level) {
        this.level = level;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public List<SentryException> getExceptions() {
        return exceptions;
    }

    public void setExceptions(List<SentryException> exceptions) {
        this.exceptions = exceptions;
    }

    public List<SentryThread> getThreads() {
        return threads;
    }

    public void setThreads(List<SentryThread> threads) {
        this.threads = threads;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Map<String, String> getTags() {
        return tags;
    }

    public List<String> getBreadcrumbs() {
        return breadcrumbs;
    }
}
