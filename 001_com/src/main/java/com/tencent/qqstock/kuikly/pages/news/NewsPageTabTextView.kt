/*
 * Applies the tab label styling to a text view, passing the model, page and selection state
 * unchanged to NewsPageTabTextAttr, which decides text, width, colour and weight.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.kuikly.core.views.TabItemView
import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.news.page.NewsPage
import com.tencent.qqstock.kuikly.feature.news.model.ColItemModel

internal class NewsPageTabTextView(
    private val tabItem: ColItemModel,
    private val ctx: NewsPage,
    private val state: TabItemView.ItemState
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(NewsPageTabTextAttr(tabItem, ctx, state))
    }
}
