/*
 * Logging callback with debug, info and error levels, each taking a tag and a message, optionally
 * with a Throwable.
 */
package com.tencent.qmethod.pandoraex.api;

/*日志*/
public interface ILogger {
    void logDebug(String tag, String log);
    void logInfo(String tag, String log);
    void logError(String tag, String log);
    void logDebug(String tag, String log, Throwable e);
    void logInfo(String tag, String log, Throwable e);
    void logError(String tag, String log, Throwable e);
}
