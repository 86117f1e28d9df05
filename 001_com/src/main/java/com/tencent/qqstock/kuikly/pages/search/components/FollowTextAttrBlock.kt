/*
 * Styles the one-line text that shows a search user's follow count. It uses the same margin,
 * color, line limit and font size as the fan-count text.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView

/** 关注数样式 */
internal class FollowTextAttrBlock(
    private val view: SearchUserCellView,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr): Unit = with(attr) {
        marginRight(view.scaleForDensity(8f))
        color(view.theme.lightGray2)
        lines(1)

        fontSize(view.scaleWithGear3(12f))
        // Follows the same formatNum path as the fan text, but with followNum.
        text(view.formatNum("关注", view.attr.followNum))
    }
}
