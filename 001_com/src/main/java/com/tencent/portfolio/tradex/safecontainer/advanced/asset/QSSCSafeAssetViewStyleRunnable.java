/*
 * Captures one asset view and one style at construction. run passes only this to trade.getVresult,
 * so the view and the style reach that call through the two final fields.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced.asset;

import yaq.trade;

class QSSCSafeAssetViewStyleRunnable implements Runnable {

    // 被绑定的安全资金控件
    final QSSCSafeAssetView assetView;
    // 样式
    final QSSCSafeAssetStyle style;

    QSSCSafeAssetViewStyleRunnable(QSSCSafeAssetView assetView, QSSCSafeAssetStyle style) {
        this.assetView = assetView;
        this.style = style;
    }

    @Override
    public void run() {
        trade.getVresult(305, 0, this);
    }
}
