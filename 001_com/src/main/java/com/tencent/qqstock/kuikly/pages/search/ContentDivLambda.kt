/*
 * Applies the content div's attributes by handing the search page context to ContentDivAttrLambda
 * when the div is built.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class ContentDivLambda(private val ctx: CSearchPage) : (DivView) -> Unit {
    override fun invoke(thisView: DivView) {
        thisView.attr(ContentDivAttrLambda(ctx))
    }
}
