/*
 * Show and hide listener bound to one QSSCSafeContainer. Each event passes only this listener to
 * trade.getVresult, with 642 for onShow and 641 for onHide.
 */
package com.tencent.portfolio.tradex.safecontainer.container;

import com.tencent.portfolio.tradex.safecontainer.ui.QSSCView;

import yaq.trade;

class QSSCSafeContainer$3 implements QSSCView.OnShowListener {
    final /* synthetic */ QSSCSafeContainer this$0;

    QSSCSafeContainer$3(QSSCSafeContainer this$0) {
        this.this$0 = this$0;
    }

    @Override // com.tencent.portfolio.tradex.safecontainer.ui.QSSCView.OnShowListener
    public void onShow() {
        // No view or state is passed, so the handler reaches the container only through this$0.
        trade.getVresult(642, 0, this);
    }

    @Override // com.tencent.portfolio.tradex.safecontainer.ui.QSSCView.OnShowListener
    public void onHide() {
        trade.getVresult(641, 0, this);
    }
}
