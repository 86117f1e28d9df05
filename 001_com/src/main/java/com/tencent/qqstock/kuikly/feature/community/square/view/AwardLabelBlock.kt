/*
 * Styles a text view as a fixed single-line label whose font size is scaled through the compose
 * view.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleIntForView

internal class AwardLabelBlock(private val composeView: SquareComposeView) :
    Function1<TextView, Unit> {
    override fun invoke(qsText: TextView) {
        with(qsText) {
            attr {
                text("已获得")
                color(Color.e())
                lines(1)
                // The base size 16 goes through scaleIntForView on the compose view instead of
                // being used raw.
                fontSize(composeView.scaleIntForView(16))
            }
        }
    }
}
