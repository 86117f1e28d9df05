/*
 * Content for a condition branch. It adds the empty-asset placeholder view, set up by the no-asset
 * block.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset.noAssetView

internal class NoAssetVifBlock(
  private val ctx: UserCenterStockBroker2,
) : (ConditionView) -> Unit {
  override fun invoke(vif: ConditionView) {
    vif.noAssetView(NoAssetBlock(ctx))
  }
}
