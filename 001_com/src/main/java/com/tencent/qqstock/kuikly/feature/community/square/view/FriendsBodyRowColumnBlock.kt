/*
 * Fills the card inside the body container: applies RecommendCardStyle, then adds a row built by
 * RecommendFriendsRow, followed by a column built by RecommendFriendsColumnBody.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addColumn
import com.tencent.qqstock.kuikly.widget.basic.addRow

internal class FriendsBodyRowColumnBlock(
    private val friendsView: RecommendFriendsView,
) : (DivView) -> Unit {
    override fun invoke(__kuiklyViewReceiver: DivView) {
        __kuiklyViewReceiver.attr(RecommendCardStyle(friendsView))
        __kuiklyViewReceiver.addRow(RecommendFriendsRow(friendsView))
        __kuiklyViewReceiver.addColumn(RecommendFriendsColumnBody(friendsView))
    }
}
