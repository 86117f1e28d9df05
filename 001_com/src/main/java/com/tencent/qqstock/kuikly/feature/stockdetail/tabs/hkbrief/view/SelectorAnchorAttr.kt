/*
 * Stateless singleton that lays the anchor's date and arrow texts out in a vertically centered
 * row.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorViewAttr

internal object SelectorAnchorAttr : (QSSelectorAnchorViewAttr) -> Unit {
    override fun invoke(attr: QSSelectorAnchorViewAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
    }
}
