/*
 * Adds one indicator view to each tab item container it is given, styled from the page.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View

internal class NewsPageIndicatorContainer(private val ctx: NewsPage) : (ViewContainer<*, *>) -> Unit {
    override fun invoke(indicatorInTabItem: ViewContainer<*, *>) {
        indicatorInTabItem.View(NewsPageIndicatorView(ctx))
    }
}
