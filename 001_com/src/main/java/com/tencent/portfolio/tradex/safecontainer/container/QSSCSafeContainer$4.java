/*
 * Error view handler bound to one QSSCSafeContainer. The retry click and the feedback click each
 * pass the QSSCErrorView and the clicked child View to trade.getVresult, using separate numbers.
 */
package com.tencent.portfolio.tradex.safecontainer.container;

import android.view.View;

import com.tencent.portfolio.tradex.safecontainer.ui.QSSCErrorView;

import yaq.trade;

class QSSCSafeContainer$4 implements QSSCErrorView.OnErrorHandler {
    final /* synthetic */ QSSCSafeContainer this$0;

    QSSCSafeContainer$4(QSSCSafeContainer this$0) {
        this.this$0 = this$0;
    }

    @Override // com.tencent.portfolio.tradex.safecontainer.ui.QSSCErrorView.OnErrorHandler
    public void onRetryClick(QSSCErrorView view, View retry) {
        // Both the error view and the retry view are passed, so the handler can act on the whole
        // error view and not only on the clicked control.
        trade.getVresult(684, 0, this, view, retry);
    }

    @Override // com.tencent.portfolio.tradex.safecontainer.ui.QSSCErrorView.OnErrorHandler
    public void onFeedbackClick(QSSCErrorView view, View feedback) {
        trade.getVresult(683, 0, this, view, feedback);
    }
}
