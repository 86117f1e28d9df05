package com.tencent.portfolio.tradex.safecontainer.container;

import com.tencent.portfolio.tradex.safecontainer.ui.QSSCView;

import yaq.trade;

/**
 * Has the same shape as the other show listener but uses key 319 for hide and 320 for show. Events
 * from the two listeners therefore reach trade under separate keys, even when they hold the same
 * container.
 */
class QSSCSafeContainerShowListener2 implements QSSCView.OnShowListener {
    final QSSCSafeContainer container;

    QSSCSafeContainerShowListener2(QSSCSafeContainer container) {
        this.container = container;
    }

    @Override
    public void onHide() {
        trade.getVresult(
                319
                , 0
                , this);
    }

    @Override
    public void onShow() {
        trade.getVresult(
                320
                , 0
                , this);
    }
}
