/*
 * Builds one tab: centred layout, a click handler bound to its index, and a label styled by
 * selection state. Clicks read selectedNavList at that index, so it must match the model's
 * position.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.kuikly.core.views.TabItemView
import com.tencent.qqstock.kuikly.feature.news.page.NewsPage
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.news.model.ColItemModel
internal class NewsPageTabItem(private val ctx: NewsPage, private val index: Int, private val tabItem: ColItemModel) : (TabItemView, TabItemView.ItemState) -> Unit {
    override fun invoke(view: TabItemView, state: TabItemView.ItemState) {
        view.attr(NewsPageTabItemAttr)
        view.event(NewsPageTabItemEvent(ctx, index))
        view.addText(init = NewsPageTabTextView(tabItem, ctx, state))
    }
}
