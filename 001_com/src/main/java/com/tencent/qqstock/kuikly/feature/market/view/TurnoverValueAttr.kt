/*
 * Styles the turnover amount with fixed text, 14 bold, placed 4 after its label.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr

internal val TurnoverValueAttr: TextAttr.() -> Unit = {
    text("5518.3亿")
    marginLeft(4f)
    color(Color(0xFF475166))
    fontSize(14f)
    fontWeight600() // 加粗
}
