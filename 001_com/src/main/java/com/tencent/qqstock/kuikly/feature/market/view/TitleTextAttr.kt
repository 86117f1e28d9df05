/*
 * Styles the title bold at 16, larger than the 14 used by the value row's texts.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr

internal val TitleTextAttr: TextAttr.() -> Unit = {
    text("大盘分析")
    color(Color(0xFF262E40))
    fontSize(16f)
    fontWeight600()
}
