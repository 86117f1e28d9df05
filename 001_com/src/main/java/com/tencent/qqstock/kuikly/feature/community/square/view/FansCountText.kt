/*
 * Applies FansCountAttr to a text view, so the fans-count styling for this item is set in one
 * place.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextView

/**
 * 粉丝数文本。
 */
internal class FansCountText(
    private val ctx: RecommendFriendsView,
    private val item: RecommendUserItem,
) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(FansCountAttr(ctx, item))
    }
}
