/*
 * Sets the tag's text to a fixed label with a fixed color and a font size of 10, passed through
 * scaleForDensity on the PopupShare.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ShareTagTextAttrs(val `$share`: PopupShare) : Function1<TextAttr, Unit> {
  override fun invoke(_content: TextAttr) {
    val it = _content
    it.text("模拟金")
    it.color(Color(4282665043L))
    it.fontSize(`$share`.scaleForDensity(10f))
  }
}
