/*
 * Configures the news tab list view: its attributes, then child content in declaration order, with
 * a three-way condition chain, the lazy news rows, and a final independent conditional, all
 * reading state from the shared page.
 */
package com.tencent.qqstock.kuikly.pages.news.hangye

import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.a
import com.tencent.qqstock.kuikly.feature.news.view.NewsTabListView
import com.tencent.qqstock.kuikly.feature.news.industry.page.HangYePageView

internal class TabListBlock(private val page: HangYePageView) : (NewsTabListView<*, *>) -> Unit {
    override fun invoke(newsTabListView: NewsTabListView<*, *>) {
        newsTabListView.attr(TabListAttrBlock(page))
        newsTabListView.a(RefreshBlock(page))
        newsTabListView.vif(FirstCheckBlock(page), FirstBranchBlock(page))
        // velseif and velse chain onto the vif above, so keep these three calls adjacent and in
        // this order.
        newsTabListView.velseif(SecondCheckBlock(page), SecondBranchBlock(page))
        newsTabListView.velse(ConditionVElseBlock(page))
        newsTabListView.vforLazy(NewsListGetter(page), NewsListLoopBlock(page))
        newsTabListView.vif(ThirdCheckBlock(page), ThirdBranchBlock(page))
    }
}
