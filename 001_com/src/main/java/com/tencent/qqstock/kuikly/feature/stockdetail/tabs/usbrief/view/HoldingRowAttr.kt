/*
 * Shared style for both holding rows: children flow horizontally and are spread apart with space
 * between them, with 15 units of side padding and 12 units of top padding.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivAttr

internal object HoldingRowAttr : Function1<DivAttr, Unit> {
    override fun invoke(prop: DivAttr) {
        prop.flexDirectionRow()
        prop.justifyContentSpaceBetween()
        prop.paddingLeft(15f)
        prop.paddingRight(15f)
        prop.paddingTop(12f)
    }
}
