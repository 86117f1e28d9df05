/*
 * Flips item.follow first, then calls followUser or unFollowUser based on the new value; doing it
 * in the other order would send the opposite request.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

/**
 * 切换关注状态，并关注或取消关注该用户。
 */
internal class FollowToggle(
    private val item: RecommendUserItem,
    private val ctx: RecommendFriendsView,
) : () -> Unit {
    override fun invoke() {
        item.follow = !item.follow
        if (item.follow) ctx.followUser(item) else ctx.unFollowUser(item)
    }
}
