/*
 * Same row layout with cross-axis centering as RowCenteredAttr, but for the selector anchor view's
 * attribute type.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorViewAttr

internal object SelectorAnchorRowAttr : (QSSelectorAnchorViewAttr) -> Unit {
    override fun invoke(attr: QSSelectorAnchorViewAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
    }
}
