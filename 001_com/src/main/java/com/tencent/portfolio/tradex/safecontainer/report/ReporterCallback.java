/*
 * Package-private plugin callback whose success and error outcomes each pass the instance to
 * trade.getVresult.
 */
package com.tencent.portfolio.tradex.safecontainer.report;

import com.tencent.portfolio.tradex.safecontainer.plugin.QSSCPluginCallback;

import yaq.trade;

class ReporterCallback implements QSSCPluginCallback {

    @Override
    public void onSuccess() {
        trade.getVresult(449, 0, this);
    }

    @Override
    public void onError() {
        trade.getVresult(448, 0, this);
    }
}
