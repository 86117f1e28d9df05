// Stand-in for Sentry 2.x (io.sentry:sentry-android), the crash and error reporting SDK: events are processed and written to the log, nothing is sent.
package io.sentry.core.protocol;

/** How an exception was caught: its type ("ANR", "UncaughtExceptionHandler"...) and whether it was handled. */
public class Mechanism {
    private String type;
    private Boolean handled;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Boolean isHandled() {
        return handled;
    }

    public void setHandled(Boolean handled) {
        this.handled = handled;
    }
}
