/*
 * A plugin callback that reports each outcome by calling trade.getVresult and passing itself: code
 * 9 on success, code 8 on error.
 */
package com.tencent.portfolio.tradex.safecontainer.report;

import com.tencent.portfolio.tradex.safecontainer.plugin.QSSCPluginCallback;

import yaq.trade;

    class QSSCReporter$1 implements QSSCPluginCallback {
        QSSCReporter$1() {
        }

        @Override
        public void onSuccess() {
            trade.getVresult(9, 0, this);
        }

        @Override
        public void onError() {
            trade.getVresult(8, 0, this);
        }
    }
