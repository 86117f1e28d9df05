package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.reactive.collection.ObservableList

/**
 * List数据绑定
 */
internal class RecommendListData(
    private val ctx: RecommendFriendsView,
) : () -> ObservableList<RecommendUserItem> {
    /**
     * Returns ctx.data itself rather than a copy, so the list follows changes to that observable
     * list.
     */
    override fun invoke(): ObservableList<RecommendUserItem> {
        return ctx.data
    }
}
