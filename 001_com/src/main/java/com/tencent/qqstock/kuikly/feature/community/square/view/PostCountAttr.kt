/*
 * Styles the post-count text: the string from postNumStr, shown in the same scaled 12-point gray
 * font as the fans count.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

/**
 * 帖子数文本属性。
 */
internal class PostCountAttr(
    private val ctx: RecommendFriendsView,
    private val item: RecommendUserItem,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        // Flex 1 together with a single line lets the post count take the width left over after
        // the fans text instead of wrapping.
        attr.flex(1f)
        attr.lines(1) // 最多显示1行
        attr.text(ctx.postNumStr(item.data))
        attr.fontSize(ctx.scaleWithGear5(12f))
        attr.color(ctx.theme.lightGray2)
    }
}
