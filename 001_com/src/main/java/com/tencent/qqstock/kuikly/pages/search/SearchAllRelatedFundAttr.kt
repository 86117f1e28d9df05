package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.pages.search.components.whole.WholeRelatedFundModuleAttr

internal class SearchAllRelatedFundAttr(private val index: Int, private val ctx: CSearchAllView) : (WholeRelatedFundModuleAttr) -> Unit{
    override fun invoke(p1: WholeRelatedFundModuleAttr) {
        p1.apply {
            showTopDivider = index > 0
            relatedFundBean = ctx.relatedFundBean
            // Unchecked cast: throws ClassCastException if the view's attr is not a
            // CSearchResultBaseViewAttr.
            searchView = ctx.attr as CSearchResultBaseViewAttr
            input = ctx.preSearchKey
        }
    }
}
