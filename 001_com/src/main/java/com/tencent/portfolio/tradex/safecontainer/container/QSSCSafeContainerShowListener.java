package com.tencent.portfolio.tradex.safecontainer.container;

import com.tencent.portfolio.tradex.safecontainer.ui.QSSCView;

import yaq.trade;

/**
 * Passes the hide and show events of a view to trade.getVresult, sending only this listener, so
 * the held container is the only extra data available there. Hide uses key 321 and show uses key
 * 322.
 */
class QSSCSafeContainerShowListener implements QSSCView.OnShowListener {
    final QSSCSafeContainer container;

    QSSCSafeContainerShowListener(QSSCSafeContainer container) {
        this.container = container;
    }

    @Override
    public void onHide() {
        trade.getVresult(
                321
                , 0
                , this);
    }

    @Override
    public void onShow() {
        trade.getVresult(
                322
                , 0
                , this);
    }
}
