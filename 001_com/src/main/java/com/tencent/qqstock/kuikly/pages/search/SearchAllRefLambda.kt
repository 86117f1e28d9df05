/*
 * Stores the whole-search view's reference on the search page as searchAllViewRef when the ref
 * callback fires.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class SearchAllRefLambda(private val ctx: CSearchPage) : (ViewRef<CSearchAllView>) -> Unit {
    override fun invoke(it: ViewRef<CSearchAllView>) {
        ctx.searchAllViewRef = it
    }
}
