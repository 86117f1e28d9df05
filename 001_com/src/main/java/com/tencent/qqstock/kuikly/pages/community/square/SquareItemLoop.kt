/*
 * Renders one row for each square list entry. Every item gets a View wrapper with a
 * SquareItemEvent attached. The first matching branch then picks the content by item type: feed,
 * banner or recommended users. An item that matches none of these gets only the empty wrapper.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.LazyLoopDirectivesView
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareBannerItem
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareItem
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareRecommendUserItem

/**
 * 广场列表的循环渲染：为SquareList中的每个SquareItem创建展示View
 */

class SquareItemLoop(private val ctx: SquareComposeView) : (
    LazyLoopDirectivesView<SquareItem>, SquareItem, Int, Int,
) -> Unit {
    /**
     * 根据SquareItem的实例类型，返回对应的展示View
     */
    override operator fun invoke(
        self: LazyLoopDirectivesView<SquareItem>, item: SquareItem, index: Int, count: Int,
    ) {
        self.View {
            event(SquareItemEvent(item, context = ctx))
            // 这里的分支逻辑，就是对SquareList中的SquareItem的类型的处理
            vif(SquareFeedItemCondition(item), SquareFeedItemContent(ctx, item, index)) // 当前item是feed
            // A velseif branch runs only when the earlier conditions are false. The cast on the
            // next line relies on this lambda's type check.
            velseif({ item is SquareBannerItem }) { // 当前item是banner
                feedBannerCompose {
                    attr { squareBannerItem(item as SquareBannerItem) }
                }
            }
            velseif({ item is SquareRecommendUserItem }) {  // 当前item是推荐用户
                recommendFriendsCompose {
                    // Each render of a recommended-users row overwrites ctx.recommendUsersRef, so
                    // only the last one rendered stays referenced.
                    ref { ctx.recommendUsersRef = it }
                    attr {  }
                }
            }
        }
    }
}
