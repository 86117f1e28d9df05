package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Mirrors the left icon at the top-right corner, using right instead of left with the same
 * negative offsets.
 */
internal class ShareRightIconAttrs(val `$share`: PopupShare) : Function1<ImageAttr, Unit> {
  override fun invoke(_content: ImageAttr) {
    val it = _content
    it.src("https://assets.example/resources/mocktrade/ico_quote.png")
    it.width(scaleForDensity(`$share`, 21f))
    it.height(scaleForDensity(`$share`, 20f))
    it.positionAbsolute()
    it.right(scaleForDensity(`$share`, -22f))
    it.top(scaleForDensity(`$share`, -12f))
  }
}
