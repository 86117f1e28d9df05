/*
 * Configures a friends-info view in two steps: it applies the shared padding and stretch
 * attributes, then registers a setter that stores this view's ref in the square view's friendsInfo
 * field.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.FriendsInfoComposeView
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareFriendsInfoRefSetter

internal class SquareFriendsInfoConfig(private val view: SquareComposeView) : (FriendsInfoComposeView) -> Unit {
    override fun invoke(friendsInfo: FriendsInfoComposeView) {
        friendsInfo.attr(SquareFriendsInfoAttrConfig)
        with(friendsInfo) { ref(SquareFriendsInfoRefSetter(view)) }
    }
}
