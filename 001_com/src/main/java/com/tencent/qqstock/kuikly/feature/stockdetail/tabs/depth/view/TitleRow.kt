/*
 * Returns a DivView block for a section heading: a stretched row with 24 above and 16 below,
 * holding one centered text with the fixed title.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText

internal fun titleRow(infoView: ETFDepthBaseInfoView): DivView.() -> Unit = {
    attr {
        marginTop(24f)
        alignSelfStretch()
        justifyContentCenter()
        marginBottom(16f)
    }
    addText {
        attr {
            alignSelfCenter()
            text("基本信息")
            // Only the font size goes through scaleWithGear3, so the row's 24 and 16 margins stay
            // the same on every platform.
            fontSize(infoView.scaleWithGear3(18f))
            fontWeight600()
            textAlignCenter()
            color(infoView.theme.heavyGray)
        }
    }
}
