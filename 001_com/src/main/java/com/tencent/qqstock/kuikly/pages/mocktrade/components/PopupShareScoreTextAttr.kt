/*
 * Shows the preformatted score at font size 24, colored by the isPositive flag rather than by
 * parsing the text.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Score text, colored by its sign.
 */
internal class PopupShareScoreTextAttr(
    private val formattedScore: String,
    private val share: PopupShare,
    private val isPositive: Boolean,
) : (TextAttr) -> Unit {
    override fun invoke(textAttr: TextAttr) {
        textAttr.text(formattedScore)
        textAttr.fontSize(share.scaleForDensity(24f))
        // A string like "-1.5" with isPositive true still gets the first color; the same two
        // values color the percent sign.
        textAttr.color(
            if (isPositive) {
                Color(0xFFD4453DL)
            } else {
                Color(0xFF19C274L)
            },
        )
    }
}
