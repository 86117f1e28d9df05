/*
 * Fills the fund row with its children in a fixed order: an image, a title view and a highlighted
 * text, followed by four sections, each shown according to a condition read from the cell view.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.directives.b
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal class FundCellContent(private val view: SearchRelatedFundCellView) : Function1<DivView, Unit> {
    override fun invoke(it: DivView) {
        it.attr(FundRowAttr())
        it.addImage(FundRowImage(view))
        it.View(FundRowTitle(view))
        it.addHighlightText(FundRowHighlight(view))
        it.vif(DeletedCondition(view), DeletedBlock(view))
        // The delisted badge is shown only when IsFundDeleted is true, that is, when the fund's
        // status is "D".
        it.vif(IsFundDeleted(view), DeletedBadgeCondition(view))
        it.b(HasLabels(view), LabelsBlock(view))
        it.vif(DeletingCondition(view), DeletingBlock(view))
    }
}
