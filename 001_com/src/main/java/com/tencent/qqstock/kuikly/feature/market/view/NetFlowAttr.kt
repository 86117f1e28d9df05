/*
 * Styles the net-flow figure with fixed text, 14 bold, placed 4 after the volume comparison.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr

internal val NetFlowAttr: TextAttr.() -> Unit = {
    text("-59.04亿")
    marginLeft(4f)
    color(Color(0xFF1CAA3C))
    fontSize(14f)
    fontWeight600()
}
