/*
 * Styles the 成本 label box with padding, a thin solid border and rounded corners, scaling every
 * size with share.scaleForDensity, which CostLabelTextAttr also uses for the font.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal fun DivAttr.CostLabelBoxAttr(share: PopupShare) {
    // Padding is 2 vertically and 4 horizontally before scaling.
    paddingTop(share.scaleForDensity(2f))
    paddingRight(share.scaleForDensity(4f))
    paddingBottom(share.scaleForDensity(2f))
    paddingLeft(share.scaleForDensity(4f))
    border(
        Border(
            lineWidth = share.scaleForDensity(0.5f),
            lineStyle = BorderStyle.SOLID,
            color = Color(0xFFA0A0A0)
        )
    )
    borderRadius(share.scaleForDensity(2f))
}
