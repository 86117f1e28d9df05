/*
 * Stores the ViewRef it is handed on SquareComposeView.friendsInfo, replacing any earlier value.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.ViewRef

internal class SquareFriendsInfoRefSetter(private val view: SquareComposeView) : ((ViewRef<FriendsInfoComposeView>) -> Unit) {
    override fun invoke(value: ViewRef<FriendsInfoComposeView>) {
        val it = value
        view.friendsInfo = it
    }
}
