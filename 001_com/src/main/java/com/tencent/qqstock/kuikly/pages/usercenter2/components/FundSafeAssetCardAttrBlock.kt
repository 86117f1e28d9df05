/*
 * Configures a safe-asset card from the shared context: it fills the remaining space, gets the
 * fund JSON as text, the profit flags and the page font mode.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset.QSSafeAssetCardViewAttr

internal class FundSafeAssetCardAttrBlock(
  private val ctx: UserCenterStockBroker2,
) : (QSSafeAssetCardViewAttr) -> Unit {
  override fun invoke(attr: QSSafeAssetCardViewAttr) {
    attr.flex(1f)
    attr.brokerInfo(ctx.fundInfo.toString())
    attr.showProfit(ctx.profitShowFlag)
    attr.canShowProfit(true)
    // Auth checking is on only when the fund's dealer_code is in checkAuthList.
    attr.checkAuth(ctx.checkAuthList.contains(ctx.fundInfo.optString("dealer_code")))
    attr.globalFontMode = ctx.attr.globalFontMode
  }
}
