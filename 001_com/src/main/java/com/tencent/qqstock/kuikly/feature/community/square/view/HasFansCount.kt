/*
 * Condition used by FansRow: true when fansNumStr returns a non-empty string for this item's data.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

/**
 * 粉丝数非空时显示粉丝数。
 */
internal class HasFansCount(
    private val ctx: RecommendFriendsView,
    private val item: RecommendUserItem,
) : () -> Boolean {
    override fun invoke(): Boolean = ctx.fansNumStr(item.data).isNotEmpty()
}
