/*
 * Sets the share row's container style: children sit in a horizontal line, centred vertically and
 * packed toward the end, and the row takes flex 1.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivAttr

internal object HKBriefHoldingShareRowAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.justifyContentFlexEnd()
        attr.flex(1f)
    }
}
