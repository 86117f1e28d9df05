// Stand-in for Sentry 2.x (io.sentry:sentry-android), the crash and error reporting SDK: events are processed and written to the log, nothing is sent.
package io.sentry.core;

/** Looks at or changes an event before it is sent; returning null drops it. */
public interface EventProcessor {
    SentryEvent process(SentryEvent event, Object hint);
}
