/*
 * Enriches application-not-responding events before they are sent. The event qualifies when its
 * throwable, or the throwable wrapped one level deep in an ExceptionMechanismException, is the
 * Android ApplicationNotResponding class. For such an event, process attaches a snapshot of every
 * live thread's stack, but only when the event has no threads yet and the options enable thread
 * attachment. getCurrentThreads turns each thread into a SentryThread through getSentryThread, and
 * that builds its frames with getStackFrames and isInApp. After that, writeAnr2File sends the ANR
 * stack trace to JankMonitorLog. The event is returned as the same object whether or not it
 * qualifies.
 */
package io.sentry.core;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.foundation.utility.smoothness.JankMonitorLog;

import io.sentry.core.exception.ExceptionMechanismException;
import io.sentry.core.protocol.SentryException;
import io.sentry.core.protocol.SentryStackFrame;
import io.sentry.core.protocol.SentryStackTrace;
import io.sentry.core.protocol.SentryThread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AnrEventProcessor implements EventProcessor {
    /**
     * process reads this for the attach-threads switch, and isInApp reads it for the include and
     * exclude prefix lists.
     */
    private final SentryOptions options;

    public AnrEventProcessor(SentryOptions options) {
        this.options = options;
    }

    @Override
    public SentryEvent process(SentryEvent event, Object hint) {
        // Only one level of wrapping is unwrapped, so an ANR nested two exceptions deep is not
        // recognised.
        if (isAnr(event.getThrowable())
                || (event.getThrowable() instanceof ExceptionMechanismException
                && isAnr(((ExceptionMechanismException) event.getThrowable()).getThrowable()))) {
            // Threads that are already set are kept, so the snapshot is taken at most once per
            // event.
            if (event.getThreads() == null) {
                if (options != null && options.isAttachThreads()) {
                    // This stays null when no exception has both a mechanism and a thread id, and
                    // then only the processing thread is flagged as crashed.
                    List<Long> exceptionThreadIds = null;
                    if (event.getExceptions() != null) {
                        for (SentryException sentryException : event.getExceptions()) {
                            if (sentryException.getMechanism() != null && sentryException.getThreadId() != null) {
                                if (exceptionThreadIds == null) {
                                    exceptionThreadIds = new ArrayList<>();
                                }
                                exceptionThreadIds.add(sentryException.getThreadId());
                            }
                        }
                    }
                    List<SentryThread> sentryThreads = getCurrentThreads(
                            Thread.getAllStackTraces(), exceptionThreadIds);
                    event.setThreads(sentryThreads);
                }
            }
            // The stack trace is logged even when no thread snapshot was attached.
            writeAnr2File(event);
        }
        return event;
    }

    /**
     * The same two-level test as in process picks out the ANR throwable itself, not its wrapper.
     */
    private void writeAnr2File(SentryEvent event) {
        Throwable throwable = null;
        if (isAnr(event.getThrowable())) {
            throwable = event.getThrowable();
        } else if (event.getThrowable() instanceof ExceptionMechanismException
                && isAnr(((ExceptionMechanismException) event.getThrowable()).getThrowable())) {
            throwable = ((ExceptionMechanismException) event.getThrowable()).getThrowable();
        }
        if (throwable != null) {
            String anrDetail = Log.getStackTraceString(throwable);
            // Empty output is skipped, so no blank record is written.
            if (!TextUtils.isEmpty(anrDetail)) {
                JankMonitorLog.d(2, anrDetail);
            }
        }
    }

    /** The library's ApplicationNotResponding is package-private to io.sentry.android.core: known by its name. */
    private static boolean isAnr(Throwable throwable) {
        return throwable != null && "io.sentry.android.core.ApplicationNotResponding".equals(throwable.getClass().getName());
    }

    private List<SentryThread> getCurrentThreads(
            Map<Thread, StackTraceElement[]> allThreads, List<Long> exceptionThreadIds) {
        final Thread currentThread = Thread.currentThread();
        List<SentryThread> sentryThreads = null;
        // A null or empty map gives null rather than an empty list, and process then stores null
        // as the event's threads.
        if (allThreads != null && allThreads.size() > 0) {
            sentryThreads = new ArrayList<>();

            // make sure the current thread is always included
            if (!allThreads.containsKey(currentThread)) {
                allThreads.put(currentThread, currentThread.getStackTrace());
            }

            for (final Map.Entry<Thread, StackTraceElement[]> entry : allThreads.entrySet()) {
                final Thread thread = entry.getKey();
                // For example, with exception thread ids [42], thread 42 and the thread running
                // this code are both marked crashed, and every other thread is not.
                final boolean fromException =
                        thread == currentThread
                                || (exceptionThreadIds != null
                                && thread != null
                                && exceptionThreadIds.contains(thread.getId()));
                SentryThread sentryThread = getSentryThread(fromException, entry.getValue(), entry.getKey());
                sentryThreads.add(sentryThread);
            }
        }
        return sentryThreads;
    }

    private SentryThread getSentryThread(
            final boolean fromException, final StackTraceElement[] elements, final Thread thread) {
        final SentryThread sentryThread = new SentryThread();
        sentryThread.setName(thread.getName());
        sentryThread.setPriority(thread.getPriority());
        sentryThread.setId(thread.getId());
        sentryThread.setDaemon(thread.isDaemon());
        sentryThread.setState(thread.getState().name());
        sentryThread.setCrashed(fromException);
        // No elements means no frames, and the stacktrace is then left unset instead of holding an
        // empty list.
        final List<SentryStackFrame> frames = getStackFrames(elements);
        if (frames != null && frames.size() > 0) {
            sentryThread.setStacktrace(new SentryStackTrace(frames));
        }
        return sentryThread;
    }


    private List<SentryStackFrame> getStackFrames(final StackTraceElement[] elements) {
        List<SentryStackFrame> result = null;

        if (elements != null && elements.length > 0) {
            result = new ArrayList<>();

            for (StackTraceElement element : elements) {
                if (element != null) {
                    SentryStackFrame frame = new SentryStackFrame();
                    frame.setInApp(isInApp((element.getClassName())));
                    frame.setModule(element.getClassName());
                    frame.setFunction(element.getMethodName());
                    frame.setFilename(element.getFileName());
                    // StackTraceElement uses negative line numbers when the line is unavailable,
                    // so lineno stays unset in that case.
                    if (element.getLineNumber() >= 0) {
                        frame.setLineno(element.getLineNumber());
                    }
                    frame.setNative(element.isNativeMethod());
                    result.add(frame);
                }
            }
            // Stack trace arrays list the innermost call first, and reversing them puts the
            // outermost caller first.
            Collections.reverse(result);
        }
        return result;
    }

    private boolean isInApp(final String className) {
        // A class with no name is counted as in-app.
        if (className == null || className.isEmpty()) {
            return true;
        }
        // Includes are checked before excludes, so a class matching both is in-app. For example,
        // with include "com.app" and exclude "com.app.lib", "com.app.lib.X" is in-app.
        if (options.getInAppIncludes() != null) {
            for (String include : options.getInAppIncludes()) {
                if (className.startsWith(include)) {
                    return true;
                }
            }
        }
        if (options.getInAppExcludes() != null) {
            for (String exclude : options.getInAppExcludes()) {
                if (className.startsWith(exclude)) {
                    return false;
                }
            }
        }
        // A class matching neither list is treated as not in-app.
        return false;
    }
}
