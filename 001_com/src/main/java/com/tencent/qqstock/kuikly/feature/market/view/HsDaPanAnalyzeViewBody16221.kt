/*
 * Fixed grey title text at size 14; no line height or alignment is set here.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr

internal object HsDaPanAnalyzeViewBody16221 : (TextAttr) -> Unit by {
    it.text("今日北向资金")
    it.color(Color(0xFF7A8499))
    it.fontSize(((14.0)).toFloat())
}
