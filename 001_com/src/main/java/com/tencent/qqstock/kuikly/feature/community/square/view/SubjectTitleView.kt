/*
 * Styles a text view as the subject title, using the origin title in heavy gray at weight 500 with
 * font size 18 scaled by scaleWithGear5.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

/**
 * subject视图标题
 */
internal class SubjectTitleView(private val ctx: SubjectComposeView) : (TextView) -> Unit {
    override fun invoke(div: TextView) {
        div.attr {
            // A null title becomes an empty string, so text always gets a value.
            val title = ctx.attr.subjectItem!!.origin.title ?: ""
            text(title)
            color(ctx.theme.heavyGray)
            fontWeight500()
            fontSize(ctx.scaleWithGear5(18f))
            // The bottom margin scales with scaleLimitedGear5, unlike the font size.
            marginBottom(ctx.scaleLimitedGear5(8f))
        }
    }
}
