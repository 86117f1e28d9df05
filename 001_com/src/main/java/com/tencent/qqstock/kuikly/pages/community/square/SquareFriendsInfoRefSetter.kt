/*
 * Stores the friends-info view ref handed in by the framework in the square view's friendsInfo
 * field, replacing any earlier ref.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.ViewRef

internal class SquareFriendsInfoRefSetter(private val view: SquareComposeView): (ViewRef<FriendsInfoComposeView>) -> Unit {
    override fun invoke(ref: ViewRef<FriendsInfoComposeView>) {
        view.friendsInfo = ref;
    }
}
