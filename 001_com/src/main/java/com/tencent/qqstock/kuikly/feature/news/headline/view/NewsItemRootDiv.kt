/*
 * Sets up the item's root container: shared attributes, then item-specific events, then the
 * content row as its single child.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/**
 * 条目根容器。
 */
internal class NewsItemRootDiv(
    private val newsView: NewsItemView,
) : (DivView) -> Unit {
    override fun invoke(div: DivView) {
        div.attr(NewsItemRootAttrInit)
        div.event(NewsItemRootEventInit(newsView))
        div.View(NewsItemContentDiv(newsView))
    }
}
