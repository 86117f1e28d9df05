/*
 * Content for a condition branch that adds one child view, which the row wrapper block then builds
 * into the fund row.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class FundSafeAssetBlock(
  private val ctx: UserCenterStockBroker2,
) : (ConditionView) -> Unit {
  override fun invoke(vif: ConditionView) {
    vif.View(FundSafeAssetRowWrapperBlock(ctx))
  }
}
