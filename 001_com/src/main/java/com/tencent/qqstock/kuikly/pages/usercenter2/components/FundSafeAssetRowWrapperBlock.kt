/*
 * Wraps the fund row: it registers the row's event handlers on the outer view, then adds the row
 * as its child.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class FundSafeAssetRowWrapperBlock(
  private val ctx: UserCenterStockBroker2,
) : (DivView) -> Unit {
  override fun invoke(view: DivView) {
    view.event(FundRowEventBlock(ctx))
    view.View(FundSafeAssetRowBlock(ctx))
  }
}
