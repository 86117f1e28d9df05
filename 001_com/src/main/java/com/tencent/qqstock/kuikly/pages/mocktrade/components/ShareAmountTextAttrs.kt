/*
 * Fills a text attribute block with a fixed amount string, a fixed color and a font size of 35
 * passed through scaleForDensity on the PopupShare.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ShareAmountTextAttrs(val `$share`: PopupShare) : Function1<TextAttr, Unit> {
  override fun invoke(_content: TextAttr) {
    val it = _content
    it.text("10,280")
    it.color(Color(4292101437L))
    it.fontSize(`$share`.scaleForDensity(35f))
  }
}
