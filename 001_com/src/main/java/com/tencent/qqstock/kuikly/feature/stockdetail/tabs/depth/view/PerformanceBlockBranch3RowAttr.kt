/*
 * The row fills spare space, lays its children side by side, stretches across its parent and
 * pushes its ends apart.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr

internal object PerformanceBlockBranch3RowAttr : (DivAttr) -> Unit {
    override fun invoke(divAttr: DivAttr) {
        divAttr.flex(1.0f)
        divAttr.flexDirectionRow()
        divAttr.alignSelfStretch()
        divAttr.justifyContentSpaceBetween()
    }
}
