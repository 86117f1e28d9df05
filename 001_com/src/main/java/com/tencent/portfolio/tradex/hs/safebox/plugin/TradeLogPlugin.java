/*
 * Adapts the safe container's QSSCILogPlugin logging interface onto TDLog, so log calls raised
 * inside the container land in the app's diagnostic log. Each level keeps a fixed mapping, both
 * with and without a Throwable: v goes to TDLog.a, d to b, i to c, w to d and e to e. Tag, message
 * and throwable pass through unchanged.
 */
package com.tencent.portfolio.tradex.hs.safebox.plugin;

import com.tencent.portfolio.tradex.safecontainer.plugin.QSSCILogPlugin;
import com.tencent.tddiag.logger.TDLog;

public class TradeLogPlugin implements QSSCILogPlugin {
    @Override
    public void v(String TAG, String msg) {
        TDLog.a(TAG, msg);
    }

    @Override
    public void v(String TAG, String msg, Throwable tr) {
        TDLog.a(TAG, msg, tr);
    }

    @Override
    public void d(String TAG, String msg) {
        TDLog.b(TAG, msg);
    }

    @Override
    public void d(String TAG, String msg, Throwable tr) {
        TDLog.b(TAG, msg, tr);
    }

    @Override
    public void i(String TAG, String msg) {
        TDLog.c(TAG, msg);
    }

    @Override
    public void i(String TAG, String msg, Throwable tr) {
        TDLog.c(TAG, msg, tr);
    }

    @Override
    public void w(String TAG, String msg) {
        TDLog.d(TAG, msg);
    }

    @Override
    public void w(String TAG, String msg, Throwable tr) {
        TDLog.d(TAG, msg, tr);
    }

    @Override
    public void e(String TAG, String msg) {
        TDLog.e(TAG, msg);
    }

    @Override
    public void e(String TAG, String msg, Throwable tr) {
        TDLog.e(TAG, msg, tr);
    }
}
