package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.base.ViewRef

/**
 * Saves the whole-search view reference on the page when the view is created.
 */
internal class SearchAllRefLambda(private val ctx: CSearchPage) : (ViewRef<CSearchAllView>) -> Unit {
    override fun invoke(it: ViewRef<CSearchAllView>) {
        ctx.searchAllViewRef = it
    }
}
