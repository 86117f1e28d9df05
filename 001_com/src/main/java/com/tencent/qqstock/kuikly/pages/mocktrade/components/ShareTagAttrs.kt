/*
 * Styles the tag box as a rounded frame with a thin solid border and small padding. A left margin
 * of 4.5 separates it from the preceding sibling, and every size passes through scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ShareTagAttrs(val `$share`: PopupShare) : Function1<DivAttr, Unit> {
  override fun invoke(_content: DivAttr) {
    val it = _content
    it.marginLeft(`$share`.scaleForDensity(4.5f))
    // The padding is 2 vertically and 1 horizontally before scaling.
    it.paddingTop(`$share`.scaleForDensity(2f))
    it.paddingLeft(`$share`.scaleForDensity(1f))
    it.paddingBottom(`$share`.scaleForDensity(2f))
    it.paddingRight(`$share`.scaleForDensity(1f))
    // The border width of 0.5 is scaled as well, so the stroke thickness follows the same factor
    // as the rest of the tag.
    it.border(Border(`$share`.scaleForDensity(0.5f), BorderStyle.SOLID, Color(4286611584L)))
    it.borderRadius(`$share`.scaleForDensity(2f))
  }
}
