// Stand-in for Sentry 2.x (io.sentry:sentry-android), the crash and error reporting SDK: events are processed and written to the log, nothing is sent.
package io.sentry.core;

public enum SentryLevel {
    DEBUG, INFO, WARNING, ERROR, FATAL
}
