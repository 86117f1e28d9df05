/*
 * Sets up the indicator's div by applying CSearchPageIndicatorAttr with the same page, so its
 * position and colour follow that page's data and theme.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class CSearchPageIndicatorView(private val ctx: CSearchPage): (DivView) -> Unit {
    override fun invoke(view: DivView){
        val ctxVar = ctx
        with(view){
            this.attr(CSearchPageIndicatorAttr(ctxVar))
        }
    }
}
