/*
 * Configures the friends info child with the shared attributes, an event block that records its
 * bottom edge, and a ref callback that stores its ViewRef. Each of these writes to the same
 * SquareComposeView.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

internal class SquareFriendsInfoSetter(private val view: SquareComposeView) : ((FriendsInfoComposeView) -> Unit) {
    override fun invoke(friendsInfo: FriendsInfoComposeView) {
        val friendsInfoView = friendsInfo
        
        // 设置样式属性
        friendsInfoView.attr(squareFriendsInfoAttrSetter)
        
        // 设置事件
        friendsInfoView.event(SquareFriendsInfoEventSetter(view))
        
        // 设置引用
        with(friendsInfoView) { ref { SquareFriendsInfoRefSetter(view)(it) } }
    }
}
