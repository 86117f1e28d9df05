// Stand-in for Sentry 2.x (io.sentry:sentry-android), the crash and error reporting SDK: events are processed and written to the log, nothing is sent.
package io.sentry.android.core;

/** The main thread did not answer in time; its stack trace is the main thread's at that moment. */
public final class ApplicationNotResponding extends RuntimeException {
    private final Thread thread;

    public ApplicationNotResponding(String message, Thread thread) {
        super(message);
        this.thread = thread;
        setStackTrace(thread.getStackTrace());
    }

    public Thread getThread() {
        return thread;
    }
}
