/*
 * Applies the page-based indicator styling to a div view.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.kuikly.core.views.DivView

internal class NewsPageIndicatorView(private val ctx: NewsPage) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(NewsPageIndicatorAttr(ctx))
    }
}
