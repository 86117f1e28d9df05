/*
 * Lays out the anchor's children in a row, centred vertically, so the title text and the icon
 * after it sit side by side.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorViewAttr

internal class SelectorAnchorAttrBlock() : (QSSelectorAnchorViewAttr) -> Unit {
    override fun invoke(attr: QSSelectorAnchorViewAttr) {
        attr.apply {
            flexDirectionRow()
            alignItemsCenter()
        }
    }
}
