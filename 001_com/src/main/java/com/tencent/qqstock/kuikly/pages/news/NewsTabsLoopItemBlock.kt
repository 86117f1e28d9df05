/*
 * Builds each item of the vforIndex loop over the selected nav list: every ColItemModel and its
 * index go to NewsPageTabItem, which configures the TabItem added to the loop view.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.kuikly.core.views.TabItem
import com.tencent.qqstock.kuikly.feature.news.page.NewsPage
import com.tencent.qqstock.kuikly.feature.news.model.ColItemModel

internal class NewsTabsLoopItemBlock(private val page: NewsPage) : Function4<LoopDirectivesView<ColItemModel>, ColItemModel, Int, Int, Unit> {
    override fun invoke(loopView: LoopDirectivesView<ColItemModel>, tabItem: ColItemModel, index: Int, count: Int) {
        loopView.TabItem(NewsPageTabItem(page, index, tabItem))
    }
}
