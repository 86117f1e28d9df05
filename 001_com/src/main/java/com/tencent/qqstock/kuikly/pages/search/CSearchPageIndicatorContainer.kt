/*
 * Builds what each tab item holds as its indicator: one child view, set up by
 * CSearchPageIndicatorView, which then applies CSearchPageIndicatorAttr.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class CSearchPageIndicatorContainer(private val ctx: CSearchPage): (ViewContainer<*, *>) -> Unit {
    override fun invoke(container: ViewContainer<*, *>){
        val ctxVar = ctx
        with(container){
            View(CSearchPageIndicatorView(ctxVar))
        }
    }
}
