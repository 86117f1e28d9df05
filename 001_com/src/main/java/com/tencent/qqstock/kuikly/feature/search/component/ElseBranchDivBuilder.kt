/*
 * Styles a div from the cell, then gives it a single text child built from the same cell.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ElseBranchDivBuilder(private val cell: SearchStockCellView) : Function1<DivView, Unit> {
    override fun invoke(root: DivView) {
        root.attr(ElseBranchDivAttr(cell))
        // Attributes are applied before the text child is added.
        root.addText(init = ElseBranchTextBuilder(cell))
    }
}
