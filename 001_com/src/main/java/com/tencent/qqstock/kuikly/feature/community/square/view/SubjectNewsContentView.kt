/*
 * Styles a text view with the subject's news text in mid gray, cut to three lines, with sizes
 * scaled by scaleWithGear5.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

/**
 * 资讯文字内容
 */
internal class SubjectNewsContentView(
    private val ctx: SubjectComposeView,
) :
    (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr {
            text(ctx.attr.subjectItem!!.newsContent.toString())
            color(ctx.theme.midGray)
            lines(3)
            // Before scaling, the line height is 1.5 times the font size (24 to 16).
            lineHeight(ctx.scaleWithGear5(24f))
            fontSize(ctx.scaleWithGear5(16f))
        }
    }
}
