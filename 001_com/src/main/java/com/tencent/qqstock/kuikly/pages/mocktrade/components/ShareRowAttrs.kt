/*
 * Lays out the amount row horizontally and lets it take the remaining space with flex 1. Its items
 * are centered on the cross axis and pushed to the main-axis end.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ShareRowAttrs(val `$share`: PopupShare) : Function1<DivAttr, Unit> {
  override fun invoke(_content: DivAttr) {
    val it = _content
    it.flexDirectionRow()
    it.flex(1f)
    it.alignItemsCenter()
    it.justifyContentFlexEnd()
    // The right margin of 10 is scaled before use.
    it.marginRight(`$share`.scaleForDensity(10f))
  }
}
