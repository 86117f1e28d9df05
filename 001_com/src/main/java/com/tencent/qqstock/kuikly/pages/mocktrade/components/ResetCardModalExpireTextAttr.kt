/*
 * Sets the expiry line: a fixed prefix joined with the modal's expireTimeText, a 13.5-unit font on
 * a 19-unit line height, both scaled for density.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ResetCardModalExpireTextAttr(private val modal: ResetCardModal) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        with(attr) {
            // expireTimeText is appended after the prefix exactly as stored, with no formatting
            // here.
            text("有效期至${modal.attr.expireTimeText}")
            fontSize(modal.scaleForDensity(13.5f))
            lineHeight(modal.scaleForDensity(19f))
            // These are the badge's colours, so the expiry line matches the badge in both skins.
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
