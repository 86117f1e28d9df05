/*
 * Hands list bindings the view's ObservableList of recommended users, reading ctx.data on each
 * call instead of holding it, so a replaced list is picked up.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendFriendsView
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendUserItem

/**
 * List数据绑定
 */
internal class RecommendListData(
    private val ctx: RecommendFriendsView,
) : () -> ObservableList<RecommendUserItem> {
    override fun invoke(): ObservableList<RecommendUserItem> {
        return ctx.data
    }
}
