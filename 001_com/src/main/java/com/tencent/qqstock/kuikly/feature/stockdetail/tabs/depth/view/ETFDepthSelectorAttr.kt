package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorViewAttr

/**
 * Lays the anchor's children in a row across the full width.
 */
internal object ETFDepthSelectorAttr : Function1<QSSelectorAnchorViewAttr, Unit> {
    override fun invoke(it: QSSelectorAnchorViewAttr) {
        it.flexDirectionRow()
        it.alignSelfStretch()
    }
}
