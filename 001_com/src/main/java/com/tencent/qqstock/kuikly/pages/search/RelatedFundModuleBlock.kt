/*
 * Wires a related-fund module view, attaching attributes from RelatedFundModuleAttr and events
 * from RelatedFundModuleEvent. Only the attribute side receives the index; both receive the search
 * view.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.pages.search.components.whole.WholeRelatedFundModuleView
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView

internal class RelatedFundModuleBlock(private val index: Int, private val ctx: CSearchAllView) : (WholeRelatedFundModuleView) -> Unit { // 相关基金
    override fun invoke(view: WholeRelatedFundModuleView) {
        view.attr(RelatedFundModuleAttr(index, ctx))
        view.event(RelatedFundModuleEvent(ctx))
    }
}
