/*
 * Styles a ButtonView as the card's authorization or verification prompt. The button gets a
 * density-scaled 26-unit height, the theme's primary background, rounded corners and horizontal
 * padding, and one text child carrying the supplied label. Scaling, theme and sizeRatio are read
 * from the owning QSSafeAssetCardView on each invocation.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.compose.ButtonView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class AuthOrVerifyButton(
    private val view: QSSafeAssetCardView,
    private val buttonText: String
) : Function1<ButtonView, Unit> {

    override fun `invoke`(button: ButtonView) {
        button.attr {
            height(view.scaleForDensity(26f))
            backgroundColor(view.theme.primary)
            borderRadius(view.scaleForDensity(4f))
            padding(
                0f,
                view.scaleForDensity(12f),
                0f,
                view.scaleForDensity(12f)
            )
            alignSelfFlexStart()
        }
        button.addText {
            attr {
                val sizeRatio = view.sizeRatio
                text(buttonText)
                // sizeRatio is applied before density scaling, so a ratio of 1.2 gives 13.2 before
                // scaleForDensity.
                fontSize(view.scaleForDensity(11f * sizeRatio))
                color(Color.e())
            }
        }
    }
}
