/*
 * Default log plugin with verbose, debug, info, warn and error levels, each with and without a
 * Throwable. Every method passes its receiver and arguments unchanged to trade.getVresult, and
 * each overload uses its own fixed selector, so what actually gets written is decided there, not
 * in this class.
 */
package com.tencent.portfolio.tradex.safecontainer.plugin;

import yaq.trade;

/**
 * 默认日志实现
 */

public class QSSCLogPluginDefault implements QSSCILogPlugin {
    @Override
    public void v(String tag, String msg) {
        trade.getVresult(438, 0, this, tag, msg);
    }

    @Override
    public void v(String tag, String msg, Throwable tr) {
        // The Throwable overloads pass tr as one extra trailing argument after tag and msg, and
        // stay otherwise identical to the two-argument forms.
        trade.getVresult(439, 0, this, tag, msg, tr);
    }

    @Override
    public void d(String tag, String msg) {
        trade.getVresult(432, 0, this, tag, msg);
    }

    @Override
    public void d(String tag, String msg, Throwable tr) {
        trade.getVresult(433, 0, this, tag, msg, tr);
    }

    @Override
    public void i(String tag, String msg) {
        trade.getVresult(436, 0, this, tag, msg);
    }

    @Override
    public void i(String tag, String msg, Throwable tr) {
        trade.getVresult(437, 0, this, tag, msg, tr);
    }

    @Override
    public void w(String tag, String msg) {
        trade.getVresult(440, 0, this, tag, msg);
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
        trade.getVresult(441, 0, this, tag, msg, tr);
    }

    @Override
    public void e(String tag, String msg) {
        trade.getVresult(434, 0, this, tag, msg);
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        trade.getVresult(435, 0, this, tag, msg, tr);
    }
}
