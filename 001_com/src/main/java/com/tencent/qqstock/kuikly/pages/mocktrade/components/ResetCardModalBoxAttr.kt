/*
 * Styles the card's outer box: rounded corners and padding, both scaled for density, and a
 * background colour chosen by the modal's skin.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ResetCardModalBoxAttr(private val modal: ResetCardModal) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            borderRadius(modal.scaleForDensity(8f))
            padding(modal.scaleForDensity(12f))
            backgroundColor(
                if (modal.attr.skin == "dark") {
                    Color(0xFF202535)
                } else {
                    Color(0xFFEEF4FF)
                },
            )
            // When canReset is false the box is drawn at 60% opacity; otherwise opacity is not set
            // here and the view's default applies.
            if (!modal.attr.canReset) {
                opacity(0.6f)
            }
        }
    }
}
