/*
 * Places a 21 by 20 icon with absolute positioning; every size and offset passes through
 * scaleForDensity first.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ShareLeftIconAttrs(val `$share`: PopupShare) : Function1<ImageAttr, Unit> {
  override fun invoke(_content: ImageAttr) {
    val it = _content
    it.src("https://assets.example/resources/mocktrade/ico_quote.png")
    it.width(`$share`.scaleForDensity(21f))
    it.height(`$share`.scaleForDensity(20f))
    it.positionAbsolute()
    // The negative left and top offsets of 22 and 12 put the icon beyond the parent's left and top
    // edges.
    it.left(`$share`.scaleForDensity(-22f))
    it.top(`$share`.scaleForDensity(-12f))
  }
}
