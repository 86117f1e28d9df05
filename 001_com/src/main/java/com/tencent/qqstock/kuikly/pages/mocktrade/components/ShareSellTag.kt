/*
 * Turns a passed DivView into a small bordered tag that holds one fixed text label, with each size
 * scaled through share.scaleForDensity. The container's padding, border and corner radius are set
 * first, and then addText appends the label as its child.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ShareSellTag(
    private val share: PopupShare,
) {
    operator fun invoke(view: DivView) {
        view.attr {
            // No top padding is set here; the label's own top margin of 2 units supplies that gap
            // instead.
            paddingRight(share.scaleForDensity(4f))
            paddingBottom(share.scaleForDensity(2f))
            paddingLeft(share.scaleForDensity(4f))
            border(Border(share.scaleForDensity(0.5f), BorderStyle.SOLID, Color(0xFFA0A0A0)))
            borderRadius(share.scaleForDensity(2f))
        }

        view.addText {
            attr {
                text("卖出")
                fontSize(share.scaleForDensity(10f))
                marginTop(share.scaleForDensity(2f))
                color(Color(0xFF444853))
            }
        }
    }
}
