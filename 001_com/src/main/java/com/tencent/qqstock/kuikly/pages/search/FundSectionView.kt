/*
 * Builds the fund section's header area in order: header, tag selector, an 8-high spacer, then a
 * divider or a caption row picked by the current tab title.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.directives.a as vif
import com.tencent.kuikly.core.directives.b as velseif
import com.tencent.kuikly.core.views.a as addDiv
import com.tencent.qqstock.kuikly.widget.selector.QSTagsSelected
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

internal class FundSectionView(val view: CSearchFundView) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(FundSectionAttr(view))
        divView.addDiv(SectionHeader)
        divView.QSTagsSelected(TagsSelectedBuilder(view))
        divView.addDiv(Spacer)
        divView.vif(IsAllOrManagerTab(view), DividerCondition(view))
        // Checked only when the vif above fails; a title matching neither predicate adds nothing
        // here.
        divView.velseif(InFundOrOutFundTitle(view), FundItemCondition(view))
    }
}
