/*
 * Styles the badge's outlined box: horizontal padding, a solid border, rounded corners and a right
 * margin that separates it from the expiry text. Padding, radius and margin pass through the
 * modal's density scaling, while the border width is a fixed 1f. The border colour follows the
 * modal's skin.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ResetCardModalBadgeBoxAttr(private val modal: ResetCardModal) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            paddingLeft(modal.scaleForDensity(4f))
            paddingRight(modal.scaleForDensity(4f))
            border(
                Border(
                    1f,
                    BorderStyle.SOLID,
                    if (modal.attr.skin == "dark") {
                        Color(0xFF4DA3FF)
                    } else {
                        Color(0xFF3077EC)
                    },
                ),
            )
            borderRadius(modal.scaleForDensity(2f))
            marginRight(modal.scaleForDensity(4.5f))
        }
    }
}
