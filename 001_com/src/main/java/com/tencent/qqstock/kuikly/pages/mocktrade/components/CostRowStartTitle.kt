package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * The cost row's title: the stock's name line (the name line of ShareTitleBlock).
 */
internal fun ViewContainer<*, *>.CostRowStartTitle(share: PopupShare) {
    addText {
        attr {
            text("贵州茅台")
            fontSize(share.scaleForDensity(16f))
            color(Color(0xFF444853))
        }
    }
}
