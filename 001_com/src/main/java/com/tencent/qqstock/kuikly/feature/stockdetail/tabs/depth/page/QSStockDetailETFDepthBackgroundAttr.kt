/*
 * Paints the spacer in the page theme's background colour and gives it a small height scaled
 * through the page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Styles the spacer shown above the holder structure section.
 */
internal class QSStockDetailETFDepthBackgroundAttr(
  val page: QSStockDetailETFDepthTabPage
) : (DivAttr) -> Unit {
  override fun invoke(attr: DivAttr) {
    // The theme is read from the page each time this runs, so the spacer follows whatever theme
    // the page currently holds.
    attr.backgroundColor(page.theme.background)
    attr.height(page.scaleForDensity(6f))
  }
}
