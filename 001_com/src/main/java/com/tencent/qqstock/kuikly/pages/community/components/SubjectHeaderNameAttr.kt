/*
 * Styles the header's single-line user name, turning CR and LF into spaces and showing empty text
 * when user_name is null, capped to a page-scaled width.
 */
package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.toColor
import com.tencent.qqstock.kuikly.base.screen.scaleToPageWidth
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import kotlin.text.Regex
import com.tencent.qqstock.kuikly.feature.community.component.SubjectHeaderComposeView

/**
 * 用户名
 */
internal fun subjectHeaderNameAttr(ctx: SubjectHeaderComposeView): TextAttr.() -> Unit = {
    text(ctx.attr.subjectItem.origin.user_name?.replace(Regex("[\\r\\n]"), " ") ?: "")
    color(
        if (ctx.attr.subjectItem.origin.user_type == "2") {
            // A user_type of "2" gets this fixed hex colour instead of the theme colour.
            toColor("#B3985B")
        } else {
            // Every other user_type, including null, uses the theme's heavyGray.
            ctx.theme.heavyGray
        }
    )
    maxWidth(ctx.scaleToPageWidth(190f))
    fontSize(ctx.scaleWithGear5(16f))
    fontWeight500()
    lines(1)
    marginRight(2f)
}
