/*
 * Logging sink the safe container writes through: five levels (v, d, i, w, e), each taking a tag
 * and a message, plus an overload that also carries a Throwable.
 */
package com.tencent.portfolio.tradex.safecontainer.plugin;

/**
 * 日志插件：安全容器按级别输出日志，可带异常
 */
public interface QSSCILogPlugin {

    void v(String tag, String msg);

    void v(String tag, String msg, Throwable tr);

    void d(String tag, String msg);

    void d(String tag, String msg, Throwable tr);

    void i(String tag, String msg);

    void i(String tag, String msg, Throwable tr);

    void w(String tag, String msg);

    void w(String tag, String msg, Throwable tr);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable tr);
}
