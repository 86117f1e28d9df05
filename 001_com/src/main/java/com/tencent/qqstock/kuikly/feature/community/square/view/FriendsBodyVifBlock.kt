/*
 * Content of a conditional view: when shown, it adds the body container and then the divider after
 * it, both bound to one RecommendFriendsView.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class FriendsBodyVifBlock(
    private val friendsView: RecommendFriendsView,
) : (ConditionView) -> Unit {
    override fun invoke(__kuiklyViewReceiver: ConditionView) {
        __kuiklyViewReceiver.View(FriendsBodyDivBlock(friendsView))
        __kuiklyViewReceiver.View(FriendsBodyDividerBlock(friendsView))
    }
}
