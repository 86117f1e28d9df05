/*
 * Receives monitoring commands from the safe container and forwards them to TradeMonitor. invoke
 * picks a handler by command name. Each handler casts the payload to the matching report type
 * before passing its fields on, so the command and the QSSCIData subtype must agree for anything
 * to be reported.
 */
package com.tencent.portfolio.tradex.hs.safebox.plugin;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.base.monitor.TradeMonitor;
import com.tencent.portfolio.tradex.safecontainer.plugin.QSSCIData;
import com.tencent.portfolio.tradex.safecontainer.plugin.QSSCIPlugin;
import com.tencent.portfolio.tradex.safecontainer.plugin.QSSCPluginCallback;
import com.tencent.portfolio.tradex.safecontainer.report.QSSCAction;
import com.tencent.portfolio.tradex.safecontainer.report.QSSCError;
import com.tencent.portfolio.tradex.safecontainer.report.QSSCPerformance;

public class TradeReportPlugin implements QSSCIPlugin {

    private static final String TAG = TradeReportPlugin.class.getSimpleName();

    @Override
    public void invoke(String cmd, QSSCIData data, QSSCPluginCallback callback) {
        // Command names are compared ignoring case, so "MK_ERROR" also routes here. An unknown
        // command is only logged as a warning, and nothing is reported.
        if ("mk_error".equalsIgnoreCase(cmd)) {
            reportError(data);
        } else if ("mk_performance".equalsIgnoreCase(cmd)) {
            reportPerformance(data);
        } else if ("mk_action".equalsIgnoreCase(cmd)) {
            reportAction(data);
        } else {
            QLog.w(TAG, "unknown cmd: " + cmd);
        }
    }

    private void reportError(QSSCIData data) {
        // A payload of any other type is dropped without a log line, for example an mk_error
        // command that carries a QSSCAction.
        if (data instanceof QSSCError) {
            QSSCError error = (QSSCError) data;
            TradeMonitor.reportError(error.eventCode, error.url, error.errCode, error.errDesc);
        }
    }

    private void reportPerformance(QSSCIData data) {
        if (data instanceof QSSCPerformance) {
            QSSCPerformance performance = (QSSCPerformance) data;
            TradeMonitor.reportBrokerCost(performance.eventCode, performance.brokerId, performance.cost);
        }
    }

    private void reportAction(QSSCIData data) {
        if (data instanceof QSSCAction) {
            QSSCAction action = (QSSCAction) data;
            TradeMonitor.reportAction(action.eventCode, action.categoryId, action.action);
        }
    }
}
