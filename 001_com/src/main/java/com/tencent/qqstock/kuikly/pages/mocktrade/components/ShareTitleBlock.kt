/*
 * Adds two fixed text labels to a passed DivView, with both font sizes scaled through
 * share.scaleForDensity and both labels in the same color.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ShareTitleBlock(
    private val share: PopupShare,
) {
    operator fun invoke(view: DivView) {
        view.attr {
            // Children line up at the flex end of the cross axis; which side that is depends on
            // the view's flex direction, and this block does not set it.
            alignItemsFlexEnd()
        }

        val column = view
        view.addText {
            attr {
                text("贵州茅台")
                fontSize(share.scaleForDensity(16f))
                color(Color(0xFF444853))
            }
        }

        view.addText {
            attr {
                text("600519.SH")
                fontSize(share.scaleForDensity(12f))
                color(Color(0xFF444853))
            }
        }
    }
}
