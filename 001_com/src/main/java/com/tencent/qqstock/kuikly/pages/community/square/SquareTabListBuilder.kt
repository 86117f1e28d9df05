/*
 * Assembles the square tab list in a fixed order: attributes, refresh builder, hot-post and
 * friends-info sections, a lazy loop of items, then the conditional footer. Each piece is a small
 * callable holding the same SquareComposeView, so all of them read and write one shared state.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.a
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.a
import com.tencent.qqstock.kuikly.feature.news.view.NewsTabListView
import com.tencent.qqstock.kuikly.feature.community.square.view.friendsInfoCompose
import com.tencent.qqstock.kuikly.feature.community.square.view.hotPostCompose
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView

/**
 * 在 invoke 中配置 NewsTabList
 */
internal class SquareTabListBuilder(private val view : SquareComposeView) : (NewsTabListView<*, *>) -> Unit{
    override fun invoke(tabList: NewsTabListView<*, *>) {
        tabList.attr(SquareTabListAttr(view))
        tabList.a(
            SquareRefreshBuilder(view)
        )
        tabList.hotPostCompose(
            SquareHotPostBuilder(view)
        )
        tabList.friendsInfoCompose(
            SquareFriendsInfoBuilder(view)
        )
        // SquareLazyLoopCount supplies the item count, and SquareLazyLoopItem builds each item.
        tabList.a(
            SquareLazyLoopCount(view),
            itemBuilder = SquareLazyLoopItem(view)
        )
        // The footer is added only while SquareConditionCheck returns true.
        tabList.vif(
            SquareConditionCheck(view),
            SquareFooterVifBuilder(view)
        )
    }
}
