/*
 * Second show and hide listener for a QSSCSafeContainer. It is kept apart from $3 by its numbers,
 * 640 for onShow and 639 for onHide, so the two listeners lead to different handling.
 */
package com.tencent.portfolio.tradex.safecontainer.container;

import com.tencent.portfolio.tradex.safecontainer.ui.QSSCView;

import yaq.trade;

class QSSCSafeContainer$5 implements QSSCView.OnShowListener {
    final /* synthetic */ QSSCSafeContainer this$0;

    QSSCSafeContainer$5(QSSCSafeContainer this$0) {
        this.this$0 = this$0;
    }

    @Override // com.tencent.portfolio.tradex.safecontainer.ui.QSSCView.OnShowListener
    public void onShow() {
        // Like onHide, it passes only this listener and takes no argument.
        trade.getVresult(640, 0, this);
    }

    @Override // com.tencent.portfolio.tradex.safecontainer.ui.QSSCView.OnShowListener
    public void onHide() {
        trade.getVresult(639, 0, this);
    }
}
