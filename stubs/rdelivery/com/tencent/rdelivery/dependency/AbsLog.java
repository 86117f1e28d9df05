// Stand-in for the RDelivery SDK's log base (com.tencent.rdelivery.dependency.AbsLog): every IRLog call
// goes to one method with its level (the callers' names).
package com.tencent.rdelivery.dependency;

import com.tencent.raft.standard.log.IRLog;

public abstract class AbsLog implements IRLog {

    public enum Level {
        VERBOSE, DEBUG, INFO, WARN, ERROR
    }

    public abstract void a(String tag, Level level, String msg);

    public abstract void a(String tag, Level level, String msg, Throwable throwable);

    @Override
    public void v(String tag, String msg) {
        a(tag, Level.VERBOSE, msg);
    }

    @Override
    public void d(String tag, String msg) {
        a(tag, Level.DEBUG, msg);
    }

    @Override
    public void i(String tag, String msg) {
        a(tag, Level.INFO, msg);
    }

    @Override
    public void w(String tag, String msg) {
        a(tag, Level.WARN, msg);
    }

    @Override
    public void e(String tag, String msg) {
        a(tag, Level.ERROR, msg);
    }

    @Override
    public void v(String tag, String msg, Throwable throwable) {
        a(tag, Level.VERBOSE, msg, throwable);
    }

    @Override
    public void d(String tag, String msg, Throwable throwable) {
        a(tag, Level.DEBUG, msg, throwable);
    }

    @Override
    public void i(String tag, String msg, Throwable throwable) {
        a(tag, Level.INFO, msg, throwable);
    }

    @Override
    public void w(String tag, String msg, Throwable throwable) {
        a(tag, Level.WARN, msg, throwable);
    }

    @Override
    public void e(String tag, String msg, Throwable throwable) {
        a(tag, Level.ERROR, msg, throwable);
    }
}
