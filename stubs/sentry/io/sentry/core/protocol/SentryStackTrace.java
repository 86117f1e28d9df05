// Stand-in for Sentry 2.x (io.sentry:sentry-android), the crash and error reporting SDK: events are processed and written to the log, nothing is sent.
package io.sentry.core.protocol;

import java.util.List;

public class SentryStackTrace {
    private List<SentryStackFrame> frames;

    public SentryStackTrace() {
    }

    public SentryStackTrace(List<SentryStackFrame> frames) {
        this.frames = frames;
    }

    public List<SentryStackFrame> getFrames() {
        return frames;
    }

    public void setFrames(List<SentryStackFrame> frames) {
        this.frames = frames;
    }
}
