/*
 * Applies UserDescAttr to a text view, so the description styling for this item is set in one
 * place.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextView

/**
 * 用户简介文本。
 */
internal class UserDescText(
    private val item: RecommendUserItem,
    private val ctx: RecommendFriendsView,
) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(UserDescAttr(item, ctx))
    }
}
