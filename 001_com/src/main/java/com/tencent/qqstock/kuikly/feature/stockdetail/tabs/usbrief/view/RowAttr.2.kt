/*
 * Shared row layout that centers children vertically and pushes them to both ends, inside padding
 * of 15 on the sides and 5 at top and bottom.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivAttr

internal object RowAttr : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.justifyContentSpaceBetween()
        attr.paddingLeft(15f)
        attr.paddingRight(15f)
        attr.paddingTop(5f)
        attr.paddingBottom(5f)
    }
}
