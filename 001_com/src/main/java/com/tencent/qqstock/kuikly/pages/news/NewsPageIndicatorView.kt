/*
 * Applies the indicator styling to a div, sizing it from the page's pager item width.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.kuikly.core.views.DivView

internal class NewsPageIndicatorView(private val ctx: NewsPage) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(NewsPageIndicatorAttr(ctx))
    }
}
