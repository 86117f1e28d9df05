/*
 * Builds the cell's main row. After RowAttr styling, it adds the stock image, a spacer and
 * highlighted text. It then adds conditional parts: an add block gated by RowAddCondition, a
 * labels block gated by RowLabelsCondition, and a final part that passes LabelsNotEmpty and
 * LabelsElseBlock to b.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.directives.b
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.kuikly.core.views.layout.RowAttr
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView
import com.tencent.qqstock.kuikly.shared.widget.image

internal class RowContent(private val cell: SearchStockCellView) : ((DivView) -> Unit) {
    override fun invoke(thisView: DivView) {
        thisView.attr(RowAttr)
        thisView.image(RowImage(cell))
        thisView.View(RowSpacer)
        thisView.searchResultHighlightText(RowHighlight(cell))
        thisView.vif(RowAddCondition(cell), RowAddBlock(cell))
        thisView.vif(RowLabelsCondition(cell), VifContent(cell))
        thisView.b(LabelsNotEmpty(cell), LabelsElseBlock(cell))
    }
}
