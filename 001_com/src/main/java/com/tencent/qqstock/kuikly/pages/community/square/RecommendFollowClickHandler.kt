/*
 * Handles a follow-button tap once the caller passes in the login state. Logged-in users have the
 * item's follow flag flipped and the matching follow or unfollow request made through the view;
 * anyone else gets the bridge login module instead.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendFriendsView
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendUserItem

//关注
internal class RecommendFollowClickHandler(
    private val item: RecommendUserItem,
    private val ctx: RecommendFriendsView,
    private val event: DivEvent,
) : (Boolean) -> Unit {
    override operator fun invoke(isLogin: Boolean) {
        if (isLogin) {
            // The flag is flipped first, so the branch below reads the new state: a false-to-true
            // toggle calls followUser.
            item.follow = !item.follow
            if (item.follow) {
                ctx.followUser(item)
            } else {
                ctx.unFollowUser(item)
            }
        } else {
            val kuiklyBridgeLoginModule =
                event.pager.acquireModule<LoginModule>(
                    "KuiklyBridgeLoginModule"
                )
            // The login callback is empty, so nothing is toggled on this path.
            kuiklyBridgeLoginModule.login {}
        }
    }
}
