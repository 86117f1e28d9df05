/*
 * Sets up the cancel button label as a TextView builder: the fixed shareCancelBtnText, an 18 font
 * size scaled for density, and a color looked up through the theme.
 */
package com.tencent.qqstock.kuikly.common

import com.tencent.qqstock.kuikly.widget.share.QSShareView
import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

class ShareCancelText(
    private val ctx: QSShareView,
): ((TextView) -> Unit) {

    override fun invoke(text: TextView) {
        text.attr {
            text(shareCancelBtnText)
            fontSize(ctx.scaleForDensity(18f))
            color(ctx.theme.color(660520L, 15396853L))
        }
    }

    companion object {
        const val shareCancelBtnText = "取消"
    }
}
