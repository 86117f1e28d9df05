package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleByGearOrTable
import com.tencent.qqstock.kuikly.base.screen.scaleDensity

internal fun subjectHeaderFollowButtonAttr(ctx: SubjectHeaderComposeView): DivAttr.() -> Unit = {
    width(ctx.scaleByGearOrTable(46f))
    height(ctx.scaleByGearOrTable(20f))
    borderRadius(2f)
    allCenter()
    border(
        Border(
            ctx.scaleDensity(0.7f),
            BorderStyle.SOLID,
            if (ctx.attr.isFollow) {
                // Followed users get a muted border, unfollowed ones the primary color.
                ctx.theme.lightGray2
            } else {
                ctx.theme.primary
            }
        )
    )
}
