// Stand-in for Sentry 2.x (io.sentry:sentry-android), the crash and error reporting SDK: events are processed and written to the log, nothing is sent.
package io.sentry.core.exception;

import io.sentry.core.protocol.Mechanism;

/** Wraps a throwable with how it was caught and the thread it came from. */
public class ExceptionMechanismException extends RuntimeException {
    private final Mechanism exceptionMechanism;
    private final Throwable throwable;
    private final Thread thread;

    public ExceptionMechanismException(Mechanism mechanism, Throwable throwable, Thread thread) {
        this.exceptionMechanism = mechanism;
        this.throwable = throwable;
        this.thread = thread;
    }

    public Mechanism getExceptionMechanism() {
        return exceptionMechanism;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public Thread getThread() {
        return thread;
    }
}
