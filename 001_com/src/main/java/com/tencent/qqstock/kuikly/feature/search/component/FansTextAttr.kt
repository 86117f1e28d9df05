/*
 * Styles the fans count text as one line of light gray text, with its font scaled through
 * scaleWithGear3 and a density-scaled right margin of 8.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

internal class FansTextAttr(private val ctx: SearchUserCellView) : (TextAttr) -> Unit {

    override fun invoke(root: TextAttr) {
        root.marginRight(ctx.scaleForDensity(8f))
        root.color(ctx.theme.lightGray2)
        root.lines(1)
        root.fontSize(ctx.scaleWithGear3(12f))
        // The cell's formatNum builds the shown text from the label "粉丝" and attr.fansNum.
        root.text(ctx.formatNum("粉丝", ctx.attr.fansNum))
        // Accessibility and debug name share one fixed identifier that does not change with the
        // count.
        root.accessibility("social_user_fans_num")
        root.debugName("social_user_fans_num")
    }
}
