/*
 * Mirrors ShareLeftIconAttrs with the same image and the same 21 by 20 size, but anchors the icon
 * by right instead of left.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ShareRightIconAttrs(val `$share`: PopupShare) : Function1<ImageAttr, Unit> {
  override fun invoke(_content: ImageAttr) {
    val it = _content
    it.src("https://assets.example/resources/mocktrade/ico_quote.png")
    it.width(`$share`.scaleForDensity(21f))
    it.height(`$share`.scaleForDensity(20f))
    it.positionAbsolute()
    // A right offset of -22 puts the icon past the parent's right edge, and the top offset of -12
    // keeps it level with the left icon.
    it.right(`$share`.scaleForDensity(-22f))
    it.top(`$share`.scaleForDensity(-12f))
  }
}
