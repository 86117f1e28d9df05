/*
 * Builds the framework Tabs variant: attributes come from NewsPageTabsAttr, and
 * NewsTabsLoopItemBlock adds one TabItem for each entry that SelectedNavListProvider supplies.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.views.TabsView
import com.tencent.qqstock.kuikly.feature.news.page.NewsPage
import com.tencent.qqstock.kuikly.feature.news.page.NewsPageTabsAttr

internal class NewsTabsBlock(private val page: NewsPage) : Function1<TabsView, Unit> {
    override fun invoke(tabs: TabsView) {
        tabs.attr { NewsPageTabsAttr(page).invoke(this) }
        tabs.vforIndex(SelectedNavListProvider(page), NewsTabsLoopItemBlock(page))
    }
}
