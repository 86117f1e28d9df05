/*
 * Shared attributes for a holder list row: a horizontal row with cells aligned to the top, 6
 * vertical padding and 15 horizontal padding.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivAttr

internal object USBriefStockHolderViewRowAttr : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsFlexStart()
        attr.paddingTop(6f)
        attr.paddingBottom(6f)
        attr.paddingLeft(15f)
        attr.paddingRight(15f)
    }
}
