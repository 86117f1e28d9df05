/*
 * Fixed left-aligned red label; its flex 1 shares the row width with the right-aligned text beside
 * it.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr

internal object HsDaPanAnalyzeViewBody1421 : (TextAttr) -> Unit by {
    it.flex((1f))
    it.text("涨2789家")
    it.textAlignLeft()
    it.color(Color(0xFFE63535))
    it.fontSize(((11.0)).toFloat())
    it.lineHeight((17f))
}
