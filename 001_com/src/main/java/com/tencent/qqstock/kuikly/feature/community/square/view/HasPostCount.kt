/*
 * Condition used by FansOrPostSection: true when postNumStr returns a non-empty string for this
 * item's data.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

/**
 * 帖子数非空时显示帖子数。
 */
internal class HasPostCount(
    private val ctx: RecommendFriendsView,
    private val item: RecommendUserItem,
) : () -> Boolean {
    override fun invoke(): Boolean = ctx.postNumStr(item.data).isNotEmpty()
}
