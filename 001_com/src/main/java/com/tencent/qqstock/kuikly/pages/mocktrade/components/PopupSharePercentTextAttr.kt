/*
 * Styles a fixed "%" label at font size 16, choosing between the same two colors as
 * PopupShareScoreTextAttr by isPositive.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Percent sign after the score, colored like the score.
 */
internal class PopupSharePercentTextAttr(
    private val share: PopupShare,
    private val isPositive: Boolean,
) : (TextAttr) -> Unit {
    override fun invoke(textAttr: TextAttr) {
        textAttr.text("%")
        textAttr.fontSize(share.scaleForDensity(16f))
        // False selects the second color, and both values repeat those in PopupShareScoreTextAttr,
        // so changing one pair means changing the other.
        textAttr.color(
            if (isPositive) {
                Color(0xFFD4453DL)
            } else {
                Color(0xFF19C274L)
            },
        )
        textAttr.marginTop(share.scaleForDensity(5f))
    }
}
