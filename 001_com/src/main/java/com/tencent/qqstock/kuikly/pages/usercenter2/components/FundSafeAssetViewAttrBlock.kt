/*
 * Sets the attributes of the plain safe-asset view from the shared context: flex, density-scaled
 * padding, UI config, fund JSON as text, profit flags and auth state.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.common.QSSafeAssetViewAttr

internal class FundSafeAssetViewAttrBlock(
  private val ctx: UserCenterStockBroker2,
) : (QSSafeAssetViewAttr) -> Unit {
  override fun invoke(attr: QSSafeAssetViewAttr) {
    attr.flex(1f)
    // The first padding value is 8 and the other three are 14, and each is scaled for screen
    // density.
    attr.padding(
      ctx.scaleForDensity(8f),
      ctx.scaleForDensity(14f),
      ctx.scaleForDensity(14f),
      ctx.scaleForDensity(14f),
    )
    attr.setUiConfig(ctx.getUiConfig())
    attr.setBrokerInfo(ctx.fundInfo.toString())
    attr.setShowProfit(ctx.profitShowFlag)
    attr.setCanShowProfit(true)
    // Auth checking is on only when the fund's dealer_code appears in checkAuthList.
    attr.setCheckAuth(ctx.checkAuthList.contains(ctx.fundInfo.optString("dealer_code")))
  }
}
