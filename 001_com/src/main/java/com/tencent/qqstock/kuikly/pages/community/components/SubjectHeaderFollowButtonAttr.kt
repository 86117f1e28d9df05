/*
 * Styles the follow button as a centred, fixed-size box with a 2 radius and a thin, density-scaled
 * border whose colour tracks the follow state.
 */
package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.feature.community.component.SubjectHeaderComposeView

internal fun subjectHeaderFollowButtonAttr(ctx: SubjectHeaderComposeView): DivAttr.() -> Unit = {
    width(ctx.scaleLimitedGear3(46f))
    height(ctx.scaleLimitedGear3(20f))
    borderRadius(2f)
    allCenter()
    border(
        Border(
            ctx.scaleForDensity(0.7f),
            BorderStyle.SOLID,
            if (ctx.attr.isFollow) {
                // When already following, the outline uses the theme's lightGray2.
                ctx.theme.lightGray2
            } else {
                // When not yet following, the outline uses the theme's primary colour.
                ctx.theme.primary
            }
        )
    )
}
