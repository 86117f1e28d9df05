// Stand-in for Sentry 2.x (io.sentry:sentry-android), the crash and error reporting SDK: events are processed and written to the log, nothing is sent.
package io.sentry.core;

import android.util.Log;

import io.sentry.core.exception.ExceptionMechanismException;
import io.sentry.core.protocol.Message;
import io.sentry.core.protocol.SentryException;
import io.sentry.core.protocol.SentryStackFrame;
import io.sentry.core.protocol.SentryStackTrace;
import io.sentry.core.protocol.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The static entry: init with options, then capture messages, exceptions and events. Each event
 * gets the user, tags and breadcrumbs set so far, goes through the options' event processors and
 * is written to the log. Before init, captures are dropped.
 */
public final class Sentry {
    private static final String TAG = "Sentry";
    private static final int MAX_BREADCRUMBS = 100;

    private static volatile SentryOptions options;
    private static User user;
    private static final Map<String, String> tags = new HashMap<>();
    private static final LinkedList<String> breadcrumbs = new LinkedList<>();

    private Sentry() {
    }

    /** Configures the options before init uses them. */
    public interface OptionsConfiguration<T extends SentryOptions> {
        void configure(T options);
    }

    public static void init(OptionsConfiguration<SentryOptions> configuration) {
        SentryOptions newOptions = new SentryOptions();
        if (configuration != null) {
            configuration.configure(newOptions);
        }
        init(newOptions);
    }

    public static synchronized void init(SentryOptions sentryOptions) {
        options = sentryOptions;
    }

    public static boolean isEnabled() {
        return options != null;
    }

    public static synchronized void close() {
        options = null;
    }

    public static synchronized void setUser(User newUser) {
        user = newUser;
    }

    public static synchronized void setTag(String key, String value) {
        if (key != null) {
            tags.put(key, value);
        }
    }

    public static synchronized void addBreadcrumb(String message) {
        breadcrumbs.add(message);
        while (breadcrumbs.size() > MAX_BREADCRUMBS) {
            breadcrumbs.removeFirst();
        }
    }

    public static String captureMessage(String text) {
        return captureMessage(text, SentryLevel.INFO);
    }

    public static String captureMessage(String text, SentryLevel level) {
        SentryEvent event = new SentryEvent();
        Message message = new Message();
        message.setFormatted(text);
        event.setMessage(message);
        event.setLevel(level);
        return captureEvent(event);
    }

    public static String captureException(Throwable throwable) {
        SentryEvent event = new SentryEvent(throwable);
        event.setLevel(SentryLevel.ERROR);
        return captureEvent(event);
    }

    /** Returns the event's id, or null when Sentry is not initialised or a processor dropped it. */
    public static String captureEvent(SentryEvent event) {
        SentryOptions current = options;
        if (current == null || event == null) {
            return null;
        }
        synchronized (Sentry.class) {
            if (event.getUser() == null) {
                event.setUser(user);
            }
            for (Map.Entry<String, String> tag : tags.entrySet()) {
                if (!event.getTags().containsKey(tag.getKey())) {
                    event.getTags().put(tag.getKey(), tag.getValue());
                }
            }
            event.getBreadcrumbs().addAll(breadcrumbs);
        }
        if (event.getExceptions() == null && event.getThrowable() != null) {
            event.setExceptions(toExceptions(event.getThrowable()));
        }
        for (EventProcessor processor : current.getEventProcessors()) {
            event = processor.process(event, null);
            if (event == null) {
                return null;
            }
        }
        String text = event.getMessage() != null ? event.getMessage().getFormatted() : null;
        if (event.getThrowable() != null) {
            Log.println(priority(event.getLevel()), TAG, "event " + event.getEventId() + " " + event.getLevel()
                    + (text != null ? " " + text : "") + "\n" + Log.getStackTraceString(event.getThrowable()));
        } else {
            Log.println(priority(event.getLevel()), TAG, "event " + event.getEventId() + " " + event.getLevel()
                    + (text != null ? " " + text : ""));
        }
        return event.getEventId();
    }

    private static int priority(SentryLevel level) {
        if (level == null) {
            return Log.ERROR;
        }
        switch (level) {
            case DEBUG:
                return Log.DEBUG;
            case INFO:
                return Log.INFO;
            case WARNING:
                return Log.WARN;
            default:
                return Log.ERROR;
        }
    }

    /** The throwable and its causes, outermost last, as the protocol lists them. */
    static List<SentryException> toExceptions(Throwable throwable) {
        List<SentryException> exceptions = new ArrayList<>();
        io.sentry.core.protocol.Mechanism mechanism = null;
        Thread thread = Thread.currentThread();
        if (throwable instanceof ExceptionMechanismException) {
            ExceptionMechanismException wrapped = (ExceptionMechanismException) throwable;
            mechanism = wrapped.getExceptionMechanism();
            if (wrapped.getThread() != null) {
                thread = wrapped.getThread();
            }
            throwable = wrapped.getThrowable();
        }
        while (throwable != null && exceptions.size() < 20) {
            SentryException exception = new SentryException();
            exception.setType(throwable.getClass().getSimpleName());
            exception.setModule(throwable.getClass().getPackage() != null
                    ? throwable.getClass().getPackage().getName() : null);
            exception.setValue(throwable.getMessage());
            exception.setThreadId(thread.getId());
            exception.setMechanism(mechanism);
            List<SentryStackFrame> frames = new ArrayList<>();
            for (StackTraceElement element : throwable.getStackTrace()) {
                SentryStackFrame frame = new SentryStackFrame();
                frame.setModule(element.getClassName());
                frame.setFunction(element.getMethodName());
                frame.setFilename(element.getFileName());
                if (element.getLineNumber() >= 0) {
                    frame.setLineno(element.getLineNumber());
                }
                frame.setNative(element.isNativeMethod());
                frames.add(frame);
            }
            Collections.reverse(frames);
            exception.setStacktrace(new SentryStackTrace(frames));
            exceptions.add(exception);
            mechanism = null;
            throwable = throwable.getCause() != throwable ? throwable.getCause() : null;
        }
        Collections.reverse(exceptions);
        return exceptions;
    }
}
