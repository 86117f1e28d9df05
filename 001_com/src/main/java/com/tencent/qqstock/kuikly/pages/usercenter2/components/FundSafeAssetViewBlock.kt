/*
 * Builds the plain, non-card safe-asset view, storing it in the context before applying its
 * attributes.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

internal class FundSafeAssetViewBlock(
  private val ctx: UserCenterStockBroker2,
) : (com.tencent.qqstock.kuikly.common.QSSafeAssetView) -> Unit {
  override fun invoke(qsSafeAsset: com.tencent.qqstock.kuikly.common.QSSafeAssetView) {
    ctx.fundSafeAssetViewRef = qsSafeAsset
    qsSafeAsset.attr(FundSafeAssetViewAttrBlock(ctx))
  }
}
