// Stand-in for Sentry 2.x (io.sentry:sentry-android), the crash and error reporting SDK: events are processed and written to the log, nothing is sent.
package io.sentry.core.protocol;

public class Message {
    private String formatted;

    public String getFormatted() {
        return formatted;
    }

    public void setFormatted(String formatted) {
        this.formatted = formatted;
    }
}
