/*
 * Applies PostCountAttr to a text view, so the post-count styling for this item is set in one
 * place.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextView

/**
 * 帖子数文本。
 */
internal class PostCountText(
    private val ctx: RecommendFriendsView,
    private val item: RecommendUserItem,
) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(PostCountAttr(ctx, item))
    }
}
