/*
 * Stateless style that lays out the selector anchor's children in a vertically centered row, so
 * the days label and the glyph sit side by side.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorViewAttr

internal object PlateMoneyFlowNorthboundViewSelectorAttr : (QSSelectorAnchorViewAttr) -> Unit {

    override fun invoke(attr: QSSelectorAnchorViewAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
    }
}
