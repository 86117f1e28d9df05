/*
 * Lays out the earn column 100 density-scaled units wide. Its children stack vertically, are
 * centered along the column and are aligned to its end edge.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class EarnTodayColumnAttr(private val ctx: MockTradeHome) : Function1<DivAttr, Unit> {
  override fun invoke(attr: DivAttr) {
    attr.width(ctx.scaleForDensity(100f))
    attr.flexDirectionColumn()
    attr.justifyContentCenter()
    attr.alignItemsFlexEnd()
  }
}
