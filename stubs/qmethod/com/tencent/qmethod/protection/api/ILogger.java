// Stand-in for QMethod privacy protection's log sink (com.tencent.qmethod.protection.api.ILogger), in the callers'
// names: a info, b debug, c error; a/b with a throwable are info/error.
package com.tencent.qmethod.protection.api;

public interface ILogger {
    void a(String tag, String log);

    void b(String tag, String log);

    void c(String tag, String log);

    void a(String tag, String msg, Throwable tr);

    void b(String tag, String msg, Throwable tr);
}
