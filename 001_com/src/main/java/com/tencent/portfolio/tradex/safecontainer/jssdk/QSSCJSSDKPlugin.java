/*
 * Meets the QSSCIPlugin contract by forwarding each invoke, with its action, data and callback, to
 * trade.
 */
package com.tencent.portfolio.tradex.safecontainer.jssdk;

import com.tencent.portfolio.tradex.safecontainer.plugin.QSSCIData;
import com.tencent.portfolio.tradex.safecontainer.plugin.QSSCIPlugin;
import com.tencent.portfolio.tradex.safecontainer.plugin.QSSCPluginCallback;

import yaq.trade;

public class QSSCJSSDKPlugin
implements QSSCIPlugin {
    @Override
    public void invoke(String action, QSSCIData data, QSSCPluginCallback callback) {
        trade.getVresult(395, 0, this, action, data, callback);
    }
}
