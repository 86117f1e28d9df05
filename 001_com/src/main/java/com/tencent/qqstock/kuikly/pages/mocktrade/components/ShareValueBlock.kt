/*
 * Adds a single fixed numeric label to a passed DivView, with the left padding scaled through
 * share.scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ShareValueBlock(
    private val share: PopupShare,
) {
    operator fun invoke(view: DivView) {
        view.attr {
            paddingLeft(share.scaleForDensity(4.5f))
        }

        view.addText {
            attr {
                text("1457.98")
                // This label sets only a font weight of 500 and gives no font size or color.
                fontWeight500()
            }
        }
    }
}
