/*
 * Styles the tab indicator as a bar 3 tall with rounded ends in the theme's primary colour, placed
 * 2 above the bottom.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class CSearchPageIndicatorAttr(private val ctx: CSearchPage): (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr){
        val ctxVar = ctx
        // Each side inset is (pageViewWidth / 7 - 12) / 2; for a width of 350 that is (50 - 12) /
        // 2 = 19.
        with(attr){
            // top keeps its default; left and right get the same inset
            this.absolutePosition(
                left = (ctxVar.pageData.pageViewWidth / 7f - 12f) / 2f,
                bottom = 2f,
                right = (ctxVar.pageData.pageViewWidth / 7f - 12f) / 2f
            )
            this.height(3f)
            // A radius of half the height turns the ends of the 3-high bar into semicircles.
            this.borderRadius(1.5f)
            this.backgroundColor(ctxVar.theme.primary)
        }
    }
}
