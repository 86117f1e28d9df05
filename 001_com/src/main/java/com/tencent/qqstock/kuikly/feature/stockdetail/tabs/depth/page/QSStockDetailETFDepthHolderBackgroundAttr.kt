package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Styles the spacer shown above the top ten holder section.
 */
internal class QSStockDetailETFDepthHolderBackgroundAttr(
  val page: QSStockDetailETFDepthTabPage
) : (DivAttr) -> Unit {
  override fun invoke(attr: DivAttr) {
    attr.backgroundColor(page.theme.background)
    // Uses the same 6f screen-scaled height and theme background as the structure section spacer,
    // keeping both gaps equal.
    attr.height(page.scaleForDensity(6f))
  }
}
