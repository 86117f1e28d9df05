/*
 * Styles the divider after the friends body: a height of 6 scaled for screen density, flex 1 to
 * take the remaining space, and a background color from the view's theme.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class FriendsBodyDividerAttr(
    private val friendsView: RecommendFriendsView,
) : (DivAttr) -> Unit {
    override fun invoke(__kuiklyAttrReceiver: DivAttr) {
        __kuiklyAttrReceiver.height(
            friendsView.scaleForDensity(
                6.0f,
            ),
        )
        __kuiklyAttrReceiver.flex(1.0f)
        __kuiklyAttrReceiver.backgroundColor(
            friendsView.theme.color(
                4293980661,
                4278190080,
            ),
        )
    }
}
