/*
 * Shows the compose view's award tip text on one line, with a fixed color and a scaled font size.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleIntForView
import com.tencent.qqstock.kuikly.base.screen.toColor

internal class AwardTipsBlock(private val composeView: SquareComposeView) :
    Function1<TextView, Unit> {
    override fun invoke(qsText: TextView) {
        with(qsText) {
            attr {
                // ButtonClickBlock sets this value to an empty string on each click.
                text(composeView.awardTips)
                color(toColor("#FF891E"))
                lines(1)
                fontSize(composeView.scaleIntForView(16))
            }
        }
    }
}
