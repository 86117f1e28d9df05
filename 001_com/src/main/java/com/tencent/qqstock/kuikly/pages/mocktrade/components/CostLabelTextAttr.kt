/*
 * Sets the label to the fixed text 成本, with a font size of 10 passed through
 * share.scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal fun TextAttr.CostLabelTextAttr(share: PopupShare) {
    text("成本")
    fontSize(share.scaleForDensity(10f))
    color(Color(0xFF444853))
}
