package com.tencent.qqstock.kuikly.pages.news

import com.tencent.kuikly.core.views.TabItemView
/**
 * Builds one tab, with its text style depending on whether that tab is selected.
 */
internal class NewsPageTabItem(private val ctx: NewsPage, private val index: Int, private val tabItem: ColItemModel) : (TabItemView, TabItemView.ItemState) -> Unit {
    override fun invoke(view: TabItemView, state: TabItemView.ItemState) {
        view.attr(NewsPageTabItemAttr)
        view.event(NewsPageTabItemEvent(ctx, index))
        // The text is built last, after the attributes and click handler are set.
        com.tencent.qqstock.kuikly.widget.basic.addText(NewsPageTabTextView(tabItem, ctx, state))
    }
}
