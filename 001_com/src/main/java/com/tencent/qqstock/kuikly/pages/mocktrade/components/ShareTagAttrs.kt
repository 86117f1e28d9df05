package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Small bordered tag beside the amount. Every size, including the 0.5 border and the 2 radius,
 * goes through scaleForDensity, so it keeps its proportions.
 */
internal class ShareTagAttrs(val `$share`: PopupShare) : Function1<DivAttr, Unit> {
  override fun invoke(_content: DivAttr) {
    val it = _content
    it.marginLeft(scaleForDensity(`$share`, 4.5f))
    it.paddingTop(scaleForDensity(`$share`, 2f))
    it.paddingLeft(scaleForDensity(`$share`, 1f))
    it.paddingBottom(scaleForDensity(`$share`, 2f))
    it.paddingRight(scaleForDensity(`$share`, 1f))
    it.border(Border(scaleForDensity(`$share`, 0.5f), BorderStyle.SOLID, Color(4286611584L)))
    it.borderRadius(scaleForDensity(`$share`, 2f))
  }
}
