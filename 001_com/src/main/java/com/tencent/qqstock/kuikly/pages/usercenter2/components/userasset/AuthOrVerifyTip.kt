/*
 * Styles the auth/verify tip text with a 12-unit font multiplied by sizeRatio, the theme's
 * lightGray colour, and a scaled bottom margin.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class AuthOrVerifyTip(
    private val view: QSSafeAssetCardView,
    private val tipText: String
) : Function1<TextView, Unit> {

    override fun `invoke`(text: TextView) {
        text.attr {
            val sizeRatio = view.sizeRatio
            text(tipText)
            fontSize(view.scaleForDensity(12f * sizeRatio))
            color(view.theme.lightGray)
            marginBottom(view.scaleForDensity(8f))
        }
    }
}
