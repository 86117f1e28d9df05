/*
 * Pins a full-width absolute overlay at view.friendsInfoPosition from the top, stretching from
 * left to right edge and centering its content.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivAttr

internal class SquareComposeViewFriendsPosition(
    private val view: SquareComposeView
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.positionAbsolute()
        attr.top(view.friendsInfoPosition)
        attr.left(0f)
        attr.right(0f)
        attr.allCenter()
    }
}
