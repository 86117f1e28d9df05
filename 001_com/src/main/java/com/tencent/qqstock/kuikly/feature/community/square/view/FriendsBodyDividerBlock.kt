/*
 * Configures the divider div by applying FriendsBodyDividerAttr, sharing one RecommendFriendsView
 * for density and theme.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivView

internal class FriendsBodyDividerBlock(
    private val friendsView: RecommendFriendsView,
) : (DivView) -> Unit {
    override fun invoke(__kuiklyViewReceiver: DivView) {
        __kuiklyViewReceiver.attr(FriendsBodyDividerAttr(friendsView))
    }
}
