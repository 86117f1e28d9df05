/*
 * Content of a condition branch: a Scroller whose attributes, events and conditional children are
 * all set up by CSearchPageScrollerBody for the same page.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.Scroller
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class CSearchPageScrollerVifBody(private val ctx: CSearchPage): (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView){
        val ctxVar = ctx
        with(conditionView){
            Scroller(CSearchPageScrollerBody(ctxVar))
        }
    }
}
