/*
 * Places the indicator bar inside a tab item's container; the bar's size and colour come from
 * NewsPageIndicatorView, which applies NewsPageIndicatorAttr with the same page.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.news.page.NewsPage
import com.tencent.qqstock.kuikly.feature.news.page.NewsPageIndicatorView

internal class NewsPageIndicatorInTabItem(private val ctx: NewsPage) : (ViewContainer<*, *>) -> Unit {
    override fun invoke(indicatorInTabItem: ViewContainer<*, *>) {
        indicatorInTabItem.View(NewsPageIndicatorView(ctx))
    }
}
