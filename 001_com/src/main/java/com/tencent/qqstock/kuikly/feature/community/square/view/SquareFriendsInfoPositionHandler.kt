/*
 * Stores the friends info view's bottom edge on the square view. A frame at y 120 with height 80
 * gives 200.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.layout.Frame

internal class SquareFriendsInfoPositionHandler(private val view: SquareComposeView) : ((Frame) -> Unit) {
    override fun invoke(layoutFrame: Frame) {
        val frame = layoutFrame
        view.friendsInfoPosition = frame.y + frame.height
    }
}
