/*
 * Builds the body container: applies RecommendContainerStyle to the div, then nests a child view
 * filled by FriendsBodyRowColumnBlock.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class FriendsBodyDivBlock(
    private val friendsView: RecommendFriendsView,
) : (DivView) -> Unit {
    override fun invoke(__kuiklyViewReceiver: DivView) {
        __kuiklyViewReceiver.attr(RecommendContainerStyle(friendsView))
        __kuiklyViewReceiver.View(FriendsBodyRowColumnBlock(friendsView))
    }
}
