/*
 * Builds the card form of the fund asset view, storing the card in the context first and then
 * applying its attributes.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

internal class FundSafeAssetCardBlock(
  private val ctx: UserCenterStockBroker2,
) : (com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset.QSSafeAssetCardView) -> Unit {
  override fun invoke(qsSafeAssetCard: com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset.QSSafeAssetCardView) {
    // Kept in the context so other code that holds the context can reach this card.
    ctx.fundSafeAssetViewOhosRef = qsSafeAssetCard
    qsSafeAssetCard.attr(FundSafeAssetCardAttrBlock(ctx))
  }
}
