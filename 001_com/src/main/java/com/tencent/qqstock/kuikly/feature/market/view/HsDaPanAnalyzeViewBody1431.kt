/*
 * Fixed right-aligned green label; with flex 1 on both texts, each takes half the row width.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr

internal object HsDaPanAnalyzeViewBody1431 : (TextAttr) -> Unit by {
    it.flex((1f))
    it.text("跌1291家")
    it.textAlignRight()
    it.color(Color(0xFF1CAA3C))
    it.fontSize(((11.0)).toFloat())
    it.lineHeight((17f))
}
