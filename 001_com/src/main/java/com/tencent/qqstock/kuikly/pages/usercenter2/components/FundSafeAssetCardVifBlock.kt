/*
 * Content for the true branch of the fund row's condition. It adds a safe-asset card set up by the
 * card block.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset.QSSafeAssetCard

internal class FundSafeAssetCardVifBlock(
  private val ctx: UserCenterStockBroker2,
) : (ConditionView) -> Unit {
  override fun invoke(vif: ConditionView) {
    vif.QSSafeAssetCard(FundSafeAssetCardBlock(ctx))
  }
}
