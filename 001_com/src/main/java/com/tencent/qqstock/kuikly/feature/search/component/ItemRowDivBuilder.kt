/*
 * Builds one search result row from the cell: static row attributes, an image, a div and
 * highlighted text, then a conditional tail.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal class ItemRowDivBuilder(private val cell: SearchStockCellView) : Function1<DivView, Unit> {
    override fun invoke(root: DivView) {
        root.attr(ItemRowDivAttr)

        root.addImage(init = ItemImageBuilder(cell))

        root.View(ItemDivBuilder(cell))
        searchResultHighlightText(root, builder = ItemHighlightBuilder(cell))
        // The velse right after this vif means LabelsElseBuilder's content appears only when
        // ItemConditionCondition is false.
        root.vif(ItemConditionCondition(cell), ItemConditionBuilder(cell))
        root.velse(LabelsElseBuilder(cell))
    }
}
