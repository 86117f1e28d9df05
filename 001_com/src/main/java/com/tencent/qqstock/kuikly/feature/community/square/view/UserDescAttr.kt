/*
 * Styles the user's description: one line that takes the remaining width, in a scaled 12-point
 * gray font.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

/**
 * 用户简介文本属性。
 */
internal class UserDescAttr(
    private val item: RecommendUserItem,
    private val ctx: RecommendFriendsView,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.flex(1f)
        attr.lines(1) // 最多显示1行
        // A null userDesc becomes an empty string, so the text view is still created and keeps its
        // flex space.
        attr.text(item.data.userDesc ?: "")
        attr.fontSize(ctx.scaleWithGear5(12f))
        attr.color(ctx.theme.lightGray2)
    }
}
