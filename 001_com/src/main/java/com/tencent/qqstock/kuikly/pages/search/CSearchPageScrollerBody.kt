/*
 * Fills a scroller by applying its attributes and events, then adding a vif/velse pair and one
 * more separate conditional section. Each condition object reads the page.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.ScrollerView
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class CSearchPageScrollerBody(private val ctx: CSearchPage): (ScrollerView<*, *>) -> Unit {
    override fun invoke(scroller: ScrollerView<*, *>){
        val ctxVar = ctx
        with(scroller){
            this.attr(CSearchPageScrollerAttr(ctxVar))
            this.event(CSearchPageScrollerEvent(ctxVar))
            vif(
                CSearchPageScrollerFirstVifCondition(ctxVar),
                CSearchPageScrollerFirstVifBody(ctxVar)
            )
            // velse pairs with the vif just above it, so the second body shows only when the first
            // condition is false; nothing may be placed between them.
            velse(CSearchPageScrollerSecondVifBody(ctxVar))
            // This vif is not tied to the pair above, so its body can show alongside whichever of
            // those two bodies is shown.
            vif(
                CSearchPageScrollerThirdVifCondition(ctxVar),
                CSearchPageScrollerThirdVifBody(ctxVar)
            )
        }
    }
}
