// Stand-in for the RAFT standard log interface (com.tencent.raft.standard.log.IRLog): the logging sink the SDKs write to.
package com.tencent.raft.standard.log;

public interface IRLog {
    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void v(String tag, String msg, Throwable throwable);

    void d(String tag, String msg, Throwable throwable);

    void i(String tag, String msg, Throwable throwable);

    void w(String tag, String msg, Throwable throwable);

    void e(String tag, String msg, Throwable throwable);
}
