/*
 * Styles a TextView with the item's news content in mid gray, capped at three lines, with font
 * size and line height scaled by scaleWithGear5.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem

internal class SubjectNewsTextBlock(private val turnBean: SubjectItem, private val ctx: SubjectComposeView) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr {
            // A null newsContent would print as the literal text null through toString();
            // SubjectHasNewsCondition is the shown check against that.
            text(turnBean.newsContent.toString())
            color(ctx.theme.midGray)
            lines(3)
            lineHeight(ctx.scaleWithGear5(21f))
            fontSize(ctx.scaleWithGear5(14f))
        }
    }
}
