// Stand-in for the mtt.log SDK's LogWriter: the appender interface its log files are written
// through (Xlog is one); written from the implementer.
package com.tencent.mtt.log.internal.write;

public final class LogWriter {

    private LogWriter() {
    }

    /** A log sink: opened once, then takes formatted lines and flushes them. */
    public interface LogAppender {

        boolean open();

        void log(int logLevel, String tag, int pid, int tid, long maintid, long nowMilliSecond, String message);

        void flush(boolean isSync);
    }
}
