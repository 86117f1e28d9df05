/*
 * Builds the industry page's news tab list in order: attributes, pull-to-refresh, then a
 * vif/velseif/velse chain picking the error-empty, loaded-empty or normal header content. Lazily
 * rendered news rows follow, then a footer refresh block guarded by HasNewsCondition; velseif and
 * velse pair with the vif placed directly before them.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.page

import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.Refresh
import com.tencent.qqstock.kuikly.feature.news.view.NewsTabListView

internal class HangYeTabListBuilder(private val page: HangYePageView) : (NewsTabListView<*, *>) -> Unit {
    override fun invoke(tabList: NewsTabListView<*, *>) {
        tabList.attr(HangYeListAttrConfig(page))
        tabList.Refresh(RefreshInit(page))
        tabList.vif(ShowErrorEmpty(page), EmptyStateCondition(page))
        tabList.velseif(
            LoadedEmpty(page),
            HangYePageViewBodyCondition(page)
        )
        tabList.velse(HangYeElseBranchBuilder(page))
        tabList.vforLazy(HangYeNewsListProvider(page), itemCreator = HangYeNewsItemRenderer(page))
        tabList.vif(HasNewsCondition(page), HangYeFooterRefreshBuilder(page))
    }
}
