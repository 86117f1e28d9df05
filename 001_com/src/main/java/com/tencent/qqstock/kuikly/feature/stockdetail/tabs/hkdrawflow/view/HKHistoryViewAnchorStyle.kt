/*
 * Lays out the anchor as a horizontal row with its children centred vertically, so the period
 * label and arrow glyph sit side by side.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorViewAttr

internal object HKHistoryViewAnchorStyle : (QSSelectorAnchorViewAttr) -> Unit {
    override fun invoke(attr: QSSelectorAnchorViewAttr) {
        with(attr) {
            flexDirectionRow()
            alignItemsCenter()
        }
    }
}
