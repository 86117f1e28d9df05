/*
 * Adapter that applies UserNameAttr to a TextView. Both of these classes take the view before the
 * item, unlike the avatar and VIP classes.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendFriendsView
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendUserItem

internal class UserNameView(
    private val view: RecommendFriendsView,
    private val item: RecommendUserItem,
) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(UserNameAttr(view, item))
    }
}
