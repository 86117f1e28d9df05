/*
 * Ignores the passed string and always calls the context's navigateToFundHome.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

internal class NoAssetNavigateBlock(
  private val ctx: UserCenterStockBroker2,
) : (String) -> Unit {
  override fun invoke(it: String) {
    ctx.navigateToFundHome()
  }
}
