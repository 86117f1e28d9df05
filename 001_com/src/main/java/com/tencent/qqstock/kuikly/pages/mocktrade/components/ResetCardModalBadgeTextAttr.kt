/*
 * Sets the badge label: fixed text in an 11-unit font on a 14-unit line height, both scaled for
 * density.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ResetCardModalBadgeTextAttr(private val modal: ResetCardModal) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        with(attr) {
            text("限时赠送")
            fontSize(modal.scaleForDensity(11f))
            lineHeight(modal.scaleForDensity(14f))
            // Uses the same two skin colours as the badge border, so the text and its outline stay
            // matched only while both places change together.
            color(
                if (modal.attr.skin == "dark") {
                    Color(0xFF4DA3FF)
                } else {
                    Color(0xFF3077EC)
                },
            )
        }
    }
}
