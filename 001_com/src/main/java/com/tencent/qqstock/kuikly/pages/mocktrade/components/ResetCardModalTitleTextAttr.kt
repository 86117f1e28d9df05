/*
 * Sets the card title: fixed text in a 20-unit font at weight 600 on a 28-unit line height. A
 * small bottom margin adds space below the title, and all sizes are scaled for density.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ResetCardModalTitleTextAttr(private val modal: ResetCardModal) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        with(attr) {
            text("重置卡（单次）")
            fontSize(modal.scaleForDensity(20f))
            fontWeight600()
            // A skin of "dark" takes Color.e(); any other skin value takes a fixed dark colour.
            color(
                if (modal.attr.skin == "dark") {
                    Color.e()
                } else {
                    Color(0xFF262E40)
                },
            )
            lineHeight(modal.scaleForDensity(28f))
            marginBottom(modal.scaleForDensity(2f))
        }
    }
}
