package com.tencent.portfolio.tradex.safecontainer.container;

import android.view.View;

import com.tencent.portfolio.tradex.safecontainer.ui.QSSCErrorView;

import yaq.trade;

/**
 * Handles the feedback and retry buttons of an error view. Each click forwards the error view, the
 * clicked view and this handler to trade.getVresult.
 */
class QSSCSafeContainerErrorViewHandler implements QSSCErrorView.OnErrorHandler {
    final QSSCSafeContainer container;

    QSSCSafeContainerErrorViewHandler(QSSCSafeContainer container) {
        this.container = container;
    }

    @Override
    public void onFeedbackClick(QSSCErrorView errorView, View view) {
        // The two clicks differ only in their key: 298 here and 299 for retry.
        trade.getVresult(
                298
                , 0
                , this
                , errorView
                , view);
    }

    @Override
    public void onRetryClick(QSSCErrorView errorView, View view) {
        trade.getVresult(
                299
                , 0
                , this
                , errorView
                , view);
    }
}
