/*
 * Lays out the holding column 85 density-scaled units wide, as a vertical stack centered along the
 * column and aligned to its end edge.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class HoldNumColumnAttr(private val ctx: MockTradeHome) : Function1<DivAttr, Unit> {
  override fun invoke(attr: DivAttr) {
    attr.width(ctx.scaleForDensity(85f))
    attr.flexDirectionColumn()
    attr.justifyContentCenter()
    attr.alignItemsFlexEnd()
  }
}
