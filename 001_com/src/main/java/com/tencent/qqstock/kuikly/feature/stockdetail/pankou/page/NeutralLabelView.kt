package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class NeutralLabelView(
    private val page: FenJiaDaDanPage,
) : (TextView) -> Unit {
    /**
     * The 6 left margin and the 12 font size match the active sell label. If either changes, the
     * labels no longer line up.
     */
    override fun invoke(root: TextView) {
        root.attr {
            marginLeft(page.scaleForDensity(6f))
            // Padded with an ideographic space to match the width of the four-character labels
            text("中性盘\u3000")
            fontSize(page.scaleForView(12f))
            color(page.theme.lightGray)
        }
    }
}
