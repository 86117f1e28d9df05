/*
 * Styles the turnover label at 14, regular weight, with no margin, as the first child of the value
 * row.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr

internal val TurnoverLabelAttr: TextAttr.() -> Unit = {
    text("成交额")
    color(Color(0xFF98A0B3))
    fontSize(14f)
}
