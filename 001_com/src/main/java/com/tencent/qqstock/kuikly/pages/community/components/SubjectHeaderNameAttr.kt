package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.parseColor
import com.tencent.qqstock.kuikly.base.screen.scaleByGearPlain
import com.tencent.qqstock.kuikly.base.screen.scaleToPageWidth
import kotlin.text.Regex

/**
 * 用户名
 */
internal fun subjectHeaderNameAttr(ctx: SubjectHeaderComposeView): TextAttr.() -> Unit = {
    text(ctx.attr.subjectItem.origin.user_name?.replace(Regex("[\\r\\n]"), " ") ?: "")
    color(
        if (ctx.attr.subjectItem.origin.user_type == "2") {
            "#B3985B".parseColor()
        } else {
            // User type "2" gets a fixed gold-tone name color; all other types, including null,
            // follow the theme.
            ctx.theme.heavyGray
        }
    )
    maxWidth(ctx.scaleToPageWidth(190f))
    fontSize(ctx.scaleByGearPlain(16f))
    fontWeight500()
    lines(1)
    marginRight(2f)
}
