package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * The cost row's subtitle: the stock's code line (the code line of ShareTitleBlock).
 */
internal fun ViewContainer<*, *>.CostRowStartSubtitle(share: PopupShare) {
    addText {
        attr {
            text("600519.SH")
            fontSize(share.scaleForDensity(12f))
            color(Color(0xFF444853))
        }
    }
}
