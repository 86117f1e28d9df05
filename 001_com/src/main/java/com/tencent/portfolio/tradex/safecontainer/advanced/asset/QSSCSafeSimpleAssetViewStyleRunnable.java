/*
 * Captures one simple asset view and one style at construction. run hands only this to
 * trade.getVresult, so both values travel through the final fields.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced.asset;

import yaq.trade;

class QSSCSafeSimpleAssetViewStyleRunnable implements Runnable {

    // 被绑定的安全资金控件
    final QSSCSafeSimpleAssetView assetView;
    // 样式
    final QSSCSafeAssetStyle style;

    QSSCSafeSimpleAssetViewStyleRunnable(QSSCSafeSimpleAssetView assetView, QSSCSafeAssetStyle style) {
        this.assetView = assetView;
        this.style = style;
    }

    @Override
    public void run() {
        trade.getVresult(363, 0, this);
    }
}
