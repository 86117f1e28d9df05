/*
 * Lays out a div as a horizontal row with its children centered on both axes. Its top padding is
 * 16, passed through scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ShareFooterAttrs(val `$share`: PopupShare) : Function1<DivAttr, Unit> {
  override fun invoke(_content: DivAttr) {
    val it = _content
    it.flexDirectionRow()
    it.alignItemsCenter()
    it.justifyContentCenter()
    it.paddingTop(`$share`.scaleForDensity(16f))
  }
}
