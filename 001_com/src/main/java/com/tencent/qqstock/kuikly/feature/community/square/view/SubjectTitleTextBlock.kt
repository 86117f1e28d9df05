/*
 * Styles a TextView as the subject's title: the origin title in heavy gray at medium weight, with
 * font size scaled by scaleWithGear5 and bottom margin by scaleLimitedGear5.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem

internal class SubjectTitleTextBlock(private val turnBean: SubjectItem, private val ctx: SubjectComposeView) : (TextView) -> Unit {
    override fun invoke(title: TextView) {
        title.attr {
            // A null origin title shows as empty text rather than failing.
            text(turnBean.origin.title ?: "")
            color(ctx.theme.heavyGray)
            fontWeight500()
            fontSize(ctx.scaleWithGear5(16f))
            marginBottom(ctx.scaleLimitedGear5(8f))
        }
    }
}
